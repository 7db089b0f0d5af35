/*
 * An empty class that declares no members and implements no interface.
 */
package com.example.bjjy.model.impl;

public class CategoryModeImpl  {
}
