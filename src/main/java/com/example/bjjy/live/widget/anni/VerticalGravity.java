/*
 * Source-retained annotation grouping five vertical placement codes, 0 through 4, which are
 * discarded after compilation.
 */
package com.example.bjjy.live.widget.anni;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalGravity {
    int CENTER = 0;
    int ABOVE = 1;
    int BELOW = 2;
    int ALIGN_TOP = 3;
    int ALIGN_BOTTOM = 4;
}
