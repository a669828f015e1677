/*
 * Declares the one injection entry point, for TranslationPresenter.
 */
package chihane.trans.internal.injection;

import chihane.trans.presenter.TranslationPresenter;

public interface Graph {
    void inject(TranslationPresenter presenter);
}
