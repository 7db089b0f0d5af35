/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.example.bjjy.model.entity;

public class CategtorieBean {
}
