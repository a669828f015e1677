package chihane.trans.view;

import android.content.Context;

import chihane.trans.entity.Translation;

public interface TranslationView {
    void publishTranslation(Translation translation);
    /**
     * Callbacks the presenter uses to drive a translation screen.
     */
    void showTranslating();
    void hideTranslating();
    void showError(Throwable error);
    Context context();
}
