/*
 * Converts dp to px using the screen's density.
 */
package com.syrovan.utility;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** Density-independent pixels to pixels of this screen, rounded. */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 3 dp at density 1.5 is 4.5, which
        // gives 5.
        return (int) (dipValue * scale + 0.5f);
    }
}
