/*
 * Hosts both screens in the window's content area: the translation fragment on a fresh start, and
 * the About fragment when its menu item is chosen, put on the back stack so Back returns to
 * translation.
 */
package chihane.trans.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import chihane.trans.R;
import chihane.trans.view.fragment.AboutFragment;
import chihane.trans.view.fragment.TranslationFragment;

/**
 * Launcher and share target; shows the translation screen, and the About screen from the menu.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment on its own; replacing it
        // again would drop the restored one and its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TranslationFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AboutFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
