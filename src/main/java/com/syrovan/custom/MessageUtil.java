/*
 * Static helpers that show a message as a short or a long Toast; the private constructor keeps the
 * class from being instantiated.
 */
package com.syrovan.custom;

import android.content.Context;
import android.widget.Toast;

public final class MessageUtil {

    private MessageUtil() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
