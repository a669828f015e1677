/*
 * Shared base for translators. Subclasses supply a source name and compose two transformers. One
 * moves the subscription onto an IO thread and delivers results on the Android main thread; the
 * other stamps each emitted Translation with the source name.
 */
package chihane.trans.model;

import chihane.trans.entity.Translation;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseTranslator implements Translator {

    protected abstract String sourceName();

    /**
     * subscribeOn affects upstream work wherever it is placed, while observeOn moves only later
     * operators to the main thread. So a transformer composed after this one, such as
     * attachSourceName, runs on the main thread.
     */
    protected <T> ObservableTransformer<T, T> scheduleBackgroundToMain() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected ObservableTransformer<Translation, Translation> attachSourceName() {
        return observable -> observable
                .doOnNext(translation -> {
                    if (translation != null) {
                        translation.source = sourceName();
                    }
                });
    }
}
