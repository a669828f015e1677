package chihane.trans.model.offline;

import chihane.trans.entity.Translation;
import chihane.trans.model.BaseTranslator;

import io.reactivex.Observable;

/**
 * Database offline translation source.
 */
public class OfflineTranslator extends BaseTranslator {
    /**
     * The source label is Chinese text shown with each offline result.
     */
    private static final String SOURCE_NAME = "离线";
    /**
     * Built when the translator is, which copies and opens the database on the creating thread.
     */
    private final DictionaryDatabaseAccessor source = new DictionaryDatabaseAccessor();

    @Override
    protected String sourceName() {
        return SOURCE_NAME;
    }

    /**
     * Process flow of translation:
     * 1. Get result from offline source on background thread.
     * 2. Filter out invalid result.
     * 3. Switch to main thread.
     * 4. Add source name.
     *
     * @param origin Text to be translated.
     * @return Translated result.
     */
    @Override
    public Observable<Translation> cn2En(String origin) {
        // Order matters: the main-thread switch comes before attachSourceName, so source is set on
        // the main thread after background lookup.
        return source.cn2En(origin)
                .filter(result -> result != null)
                .compose(scheduleBackgroundToMain())
                .compose(attachSourceName());
    }

    /**
     * @see OfflineTranslator#cn2En(String)
     */
    @Override
    public Observable<Translation> en2Cn(String origin) {
        return source.en2Cn(origin)
                .filter(result -> result != null)
                .compose(scheduleBackgroundToMain())
                .compose(attachSourceName());
    }
}
