/*
 * Checks that a plain start of MainActivity under Robolectric shows the translation fragment in
 * its starting state: an EditText input, a button labeled Translate, the progress bar invisible
 * and no result items.
 */
package chihane.trans.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import chihane.trans.R;
import chihane.trans.view.fragment.TranslationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsTheTranslationScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // findFragmentById on the content id returns the fragment MainActivity put there in
        // onCreate.
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof TranslationFragment);
        assertTrue(activity.findViewById(R.id.editTextInput) instanceof EditText);
        assertEquals("Translate", ((Button) activity.findViewById(R.id.buttonTranslate)).getText().toString());
        // Expects INVISIBLE, not GONE; switching the layout to GONE fails this check even though
        // the bar would still be hidden.
        assertEquals(View.INVISIBLE, ((ProgressBar) activity.findViewById(R.id.progressBar)).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerViewResult)).getAdapter().getItemCount());
    }
}
