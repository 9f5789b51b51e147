/*
 * Converts dp to pixels for sizing views. Adding 0.5 before the int cast rounds to nearest for
 * positive sizes.
 */
package com.dalderen.sdk;

import android.content.Context;

public class UIUtils {
    /**
     * Converts dp to whole pixels at the screen's density, rounded: 50 dp at density 3.0 is 150 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
