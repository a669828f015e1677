/*
 * Adapts YoudaoApi to BaseTranslator by turning each API response into a Translation. Both
 * directions send the same request, since the API call takes no language parameter. A response
 * with nothing usable is filtered out, so the stream just completes empty. IO failures become
 * NetworkOfflineException, then BaseTranslator's transformers move the work to a background
 * thread, deliver on the main thread and attach the source name.
 */
package chihane.trans.model.youdao;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import chihane.trans.entity.Translation;
import chihane.trans.entity.exception.NetworkOfflineException;
import chihane.trans.entity.response.YoudaoTranslationResponse;
import chihane.trans.model.BaseTranslator;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.io.IOException;

import mlxy.utils.Lists;

public class YoudaoTranslator extends BaseTranslator {

    private static final String SOURCE_NAME = "有道词典";
    private final YoudaoApi api = new YoudaoApi();

    @Override
    protected String sourceName() {
        return SOURCE_NAME;
    }

    @Override
    public Observable<Translation> cn2En(@NonNull String origin) {
        return youdaoTranslate(origin);
    }
    @Override
    public Observable<Translation> en2Cn(@NonNull String origin) {
        return youdaoTranslate(origin);
    }

    private Observable<Translation> youdaoTranslate(@NonNull String query) {
        // A response failing hasValidTranslations is dropped, so the caller sees completion
        // without an item rather than an error.
        return api.translate(query)
                .filter(this::hasValidTranslations)
                .map(response -> {
                    Translation translation = new Translation();
                    translation.origin = response.query;
                    // The dictionary's explains list is preferred; the top-level translation list
                    // is used only when basic is missing or its explains list is empty.
                    if (response.basic != null) {
                        translation.translation = response.basic.explains;
                    }
                    if (Lists.isEmpty(translation.translation)) {
                        translation.translation = response.translation;
                    }
                    return translation;
                })
                .compose(mapIOException())
                .compose(scheduleBackgroundToMain())
                .compose(attachSourceName());
    }

    /**
     * Any IOException, such as a failed request in SimpleRequest, is replaced by
     * NetworkOfflineException; every other error passes through unchanged.
     */
    private <X> ObservableTransformer<X, X> mapIOException() {
        return o -> o.onErrorResumeNext((Throwable e) -> Observable.error(e instanceof IOException ?
                new NetworkOfflineException() :
                e));
    }

    /**
     * Because && binds tighter than ||, this is true for a non-null response whose basic.explains
     * is non-empty or whose translation list is non-empty.
     */
    final boolean hasValidTranslations(@Nullable YoudaoTranslationResponse response) {
        return response != null
                && (response.basic != null && Lists.notEmpty(response.basic.explains)
                || Lists.notEmpty(response.translation));
    }

}
