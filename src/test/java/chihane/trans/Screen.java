package chihane.trans;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the translation screen's result list as its cards show it.
 */
public class Screen {

    /**
     * @return One "query|meanings|source" line per card, top first, meanings on their own lines.
     */
    public static List<String> cards(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewResult);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            cards.add(text(card, R.id.textViewQuery) + "|" + text(card, R.id.textViewExplanation)
                    + "|" + text(card, R.id.textViewSource));
        }
        return cards;
    }

    private static CharSequence text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText();
    }
}
