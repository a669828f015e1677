package chihane.trans;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app in Robolectric: reads the translation screen's cards, sets the clipboard and
 * points the app's HTTP requests at this machine.
 */
public class Screen {

    /**
     * @return One "query|meanings|source" line per card, top first, meanings on their own lines.
     */
    public static List<String> cards(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewResult);
        // The list creates child views only after measure and layout. A 1080 by 5000 pixel area
        // lays out the cards that fit in it, and cards beyond that height are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Three fields joined by '|'. A newline inside the explanation is kept, which puts
            // each meaning on its own line.
            cards.add(text(card, R.id.textViewQuery) + "|" + text(card, R.id.textViewExplanation)
                    + "|" + text(card, R.id.textViewSource));
        }
        return cards;
    }

    private static CharSequence text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText();
    }

    public static void copy(String text) {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void proxyTo(int port) {
        // HttpURLConnection reads these JVM-wide properties, so every plain HTTP request goes to
        // this port until clearProxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Points requests at a local port that nothing listens on, so they fail as when offline.
     */
    public static void proxyToClosedPort() throws IOException {
        // Port 0 lets the system pick a free port. Once it is closed, connections to it are
        // refused, as when offline.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        proxyTo(closed.getLocalPort());
    }

    public static void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
