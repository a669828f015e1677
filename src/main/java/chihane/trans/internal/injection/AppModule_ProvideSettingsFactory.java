/*
 * Factory that builds Settings through an AppModule from the App a provider supplies, throwing
 * NullPointerException if the module returns null.
 */
package chihane.trans.internal.injection;

import chihane.trans.global.App;
import chihane.trans.global.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsFactory implements Factory<Settings> {
    private final AppModule module;
    private final Provider<App> appProvider;

    public AppModule_ProvideSettingsFactory(AppModule module, Provider<App> appProvider) {
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public Settings get() {
        // provideSettings makes a new Settings on each call, so whether one instance is shared
        // depends on how the component caches this factory, not on the factory itself.
        Settings provided = module.provideSettings(appProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Settings> create(AppModule module, Provider<App> appProvider) {
        return new AppModule_ProvideSettingsFactory(module, appProvider);
    }
}
