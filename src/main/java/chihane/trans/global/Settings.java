/*
 * Reads the auto-translate preference from the app's default SharedPreferences. The key and its
 * default are resolved from resources once, in the constructor. After that, autoTranslate()
 * returns the stored boolean, or the resource default when nothing has been stored under that key.
 */
package chihane.trans.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import chihane.trans.R;

import javax.inject.Inject;

public class Settings {
    public final String KEY_AUTO_TRANSLATE;
    public final boolean DEFAULT_VALUE_AUTO_TRANSLATE;
    private final SharedPreferences preferences;

    @Inject
    public Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        KEY_AUTO_TRANSLATE = context.getString(R.string.key_translate_clipboard);
        DEFAULT_VALUE_AUTO_TRANSLATE = context.getResources().getBoolean(R.bool.default_value_translate_clipboard);
    }

    /**
     * Reads the preference on every call, so a change to the stored value shows up without
     * rebuilding Settings.
     */
    public boolean autoTranslate() {
        return preferences.getBoolean(KEY_AUTO_TRANSLATE, DEFAULT_VALUE_AUTO_TRANSLATE);
    }
}
