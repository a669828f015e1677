/*
 * Builds and holds the app's object graph. The Builder collects the two modules, and initialize
 * turns module factories into one provider per binding. The accessor methods and inject then hand
 * those providers' results out. Every provider is wrapped in ScopedProvider, so each binding is
 * created on the first get() and reused for the life of this component.
 */
package chihane.trans.internal.injection;

import android.content.Context;

import chihane.trans.global.App;
import chihane.trans.global.Settings;
import chihane.trans.model.Translator;
import chihane.trans.presenter.TranslationPresenter;
import chihane.trans.presenter.TranslationPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private Provider<App> provideAppProvider;

    private Provider<Settings> provideSettingsProvider;

    private Provider<Context> provideContextProvider;

    private Provider<Translator> provideOnlineTranslatorProvider;

    private Provider<Translator> provideOfflineTranslatorProvider;

    private MembersInjector<TranslationPresenter> translationPresenterMembersInjector;

    /**
     * Reached only through Builder.build(), which has already ensured both modules are non-null.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the translator providers must exist before the members injector that takes
     * them, and the app provider must exist before the context and settings providers that take
     * it. Otherwise null providers would be captured.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.provideOnlineTranslatorProvider =
                ScopedProvider.create(TranslatorModule_ProvideOnlineTranslatorFactory.create(builder.translatorModule));

        this.provideOfflineTranslatorProvider =
                ScopedProvider.create(TranslatorModule_ProvideOfflineTranslatorFactory.create(builder.translatorModule));

        // The presenter receives the same scoped online and offline translator instances on every
        // inject call.
        this.translationPresenterMembersInjector =
                TranslationPresenter_MembersInjector.create(provideOnlineTranslatorProvider, provideOfflineTranslatorProvider);

        this.provideAppProvider =
                ScopedProvider.create(
                        AppModule_ProvideAppFactory.create(builder.appModule));
        this.provideContextProvider =
                ScopedProvider.create(
                        AppModule_ProvideContextFactory.create(builder.appModule, provideAppProvider));

        // Settings comes from the app module's factory with the app provider as input, not from
        // the context provider.
        this.provideSettingsProvider =
                ScopedProvider.create(
                        AppModule_ProvideSettingsFactory.create(builder.appModule, provideAppProvider));

    }

    @Override
    public void inject(TranslationPresenter translationPresenter) {
        // Fills the presenter's injected members with the two scoped translators; calling it again
        // assigns the same instances.
        translationPresenterMembersInjector.injectMembers(translationPresenter);
    }

    @Override
    public App app() {
        return provideAppProvider.get();
    }

    @Override
    public Context context() {
        return provideContextProvider.get();
    }

    @Override
    public Settings settings() {
        return provideSettingsProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private TranslatorModule translatorModule;

        private Builder() {
        }

        /**
         * A missing AppModule fails here with IllegalStateException, while a missing
         * TranslatorModule is replaced by a default one.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            if (translatorModule == null) {
                this.translatorModule = new TranslatorModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * A null module is rejected immediately with NullPointerException rather than deferred to
         * build().
         */
        public Builder appModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }

        public Builder translatorModule(TranslatorModule translatorModule) {
            if (translatorModule == null) {
                throw new NullPointerException("translatorModule");
            }
            this.translatorModule = translatorModule;
            return this;
        }
    }
}
