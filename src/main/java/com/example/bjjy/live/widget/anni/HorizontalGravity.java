/*
 * Source-retained annotation grouping five horizontal placement codes, 0 through 4, which exist
 * only at compile time.
 */
package com.example.bjjy.live.widget.anni;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HorizontalGravity {
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int ALIGN_LEFT = 3;
    int ALIGN_RIGHT = 4;
}
