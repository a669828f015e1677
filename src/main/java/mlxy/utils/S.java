package mlxy.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class S {

    /**
     * Joins the string forms of the items, with the separator between each two.
     */
    public static String join(Object[] items, String separator) {
        // The arguments are swapped here: TextUtils.join takes the separator first.
        return TextUtils.join(separator, items);
    }
}
