/*
 * Callbacks through which a presenter shows results, progress and errors, and obtains a Context.
 */
package chihane.trans.view;

import android.content.Context;

import chihane.trans.entity.Translation;

public interface TranslationView {
    void publishTranslation(Translation translation);
    void showTranslating();
    void hideTranslating();
    void showError(Throwable error);
    Context context();
}
