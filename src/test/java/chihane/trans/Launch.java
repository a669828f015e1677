/*
 * Starts MainActivity under Robolectric the way a real launch or share would, optionally after
 * seeding the clipboard and the translate-clipboard setting, and prints what the screen shows.
 * Each input comes from a system property and is skipped when absent. After opening, and again
 * after an optional typed translation, it waits for the progress bar to disappear so the printed
 * cards include finished results.
 */
package chihane.trans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import chihane.trans.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: opens MainActivity in Robolectric as the launcher does and prints the screen.
 * Run with: mvn -q test -Dtest=Launch [-Dtext=...] [-Dshare=...] [-Dclipboard=...]
 * -Dtext types text into the input and presses Translate; -Dshare opens the app with shared text;
 * -Dclipboard puts text on the clipboard and turns the "translate clipboard" setting on first.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Clipboard and setting are written before the activity exists, so they are already in
        // place when the screen opens.
        String clipboard = System.getProperty("clipboard");
        if (clipboard != null) {
            Screen.copy(clipboard);
            // apply updates the in-memory preferences at once and writes the file later, so the
            // setting is readable immediately.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean(app.getString(R.string.key_translate_clipboard), true).apply();
        }
        Intent intent = new Intent(app, MainActivity.class);
        String share = System.getProperty("share");
        if (share != null) {
            intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
        } else {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // setup drives create, start and resume and makes the activity visible, so the fragment's
        // views exist for the lookups below.
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntilDone(activity);

        String text = System.getProperty("text");
        if (text != null) {
            TextView input = activity.findViewById(R.id.editTextInput);
            input.setText(text);
            System.out.println("typed: " + text);
            activity.findViewById(R.id.buttonTranslate).performClick();
            waitUntilDone(activity);
        }
        print(activity);
    }

    /**
     * Polls every 50 ms, running queued main-looper tasks each time, until the bar is not visible
     * or 10000 ms have passed. The do-while runs at least once, so already queued work runs even
     * if the bar never showed. A result landing after 120 ms is seen on the third pass, at about
     * 150 ms.
     */
    private static void waitUntilDone(Activity activity) throws InterruptedException {
        View progressBar = activity.findViewById(R.id.progressBar);
        long deadline = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline);
    }

    private static void print(Activity activity) {
        TextView input = activity.findViewById(R.id.editTextInput);
        TextView button = activity.findViewById(R.id.buttonTranslate);
        RecyclerView list = activity.findViewById(R.id.recyclerViewResult);
        System.out.println("screen: " + activity.getTitle());
        System.out.println("input: [" + input.getText() + "] (hint: " + input.getHint() + ")");
        System.out.println("button: " + button.getText());
        System.out.println("progress bar visible: " + (activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE));
        System.out.println("cards: " + list.getAdapter().getItemCount());
        for (String card : Screen.cards(activity)) {
            System.out.println("--- " + card);
        }
        // Null when no toast has been shown, so the toast line appears only if one was.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
