/*
 * Wraps the system clipboard: copy replaces the primary clip with one unlabeled plain-text item,
 * and pasteLatest reads the first item back.
 */
package mlxy.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard access.
 */
public class Clip {

    public static void copy(Context context, String text) {
        clipboard(context).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * @return Text of the latest clip, or null when the clipboard is empty.
     */
    public static CharSequence pasteLatest(Context context) {
        ClipData clip = clipboard(context).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns a URI or intent item into text, so a non-text clip still yields
        // a value.
        return clip.getItemAt(0).coerceToText(context);
    }

    private static ClipboardManager clipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
