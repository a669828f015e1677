package chihane.trans.internal.injection;

import chihane.trans.model.Translator;
import chihane.trans.model.offline.OfflineTranslator;
import chihane.trans.model.youdao.YoudaoTranslator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
class TranslatorModule {

    /**
     * The name separates the two Translator bindings; injection points must use the same name.
     */
    @Named("online")
    @Provides
    @Singleton
    Translator provideOnlineTranslator() {
        // A direct call, not through Dagger, so it builds a new YoudaoTranslator; @Singleton here
        // keeps the online binding to one instance.
        return provideYoudaoTranslator();
    }

    @Named("offline")
    @Provides
    @Singleton
    Translator provideOfflineTranslator() {
        // A direct call, so it builds a new OfflineTranslator apart from that binding's instance.
        return provideDatabaseTranslator();
    }

    @Provides
    @Singleton
    OfflineTranslator provideDatabaseTranslator() {
        return new OfflineTranslator();
    }

    @Provides
    @Singleton
    YoudaoTranslator provideYoudaoTranslator() {
        return new YoudaoTranslator();
    }
}
