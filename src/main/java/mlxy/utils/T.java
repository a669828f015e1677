/*
 * Shows a short-duration toast with the given text.
 */
package mlxy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class T {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
