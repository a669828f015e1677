/*
 * Factory that asks an AppModule for the Context, resolving the App argument from a provider on
 * each call and throwing NullPointerException on a null result.
 */
package chihane.trans.internal.injection;

import android.content.Context;

import chihane.trans.global.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
    private final AppModule module;
    private final Provider<App> appProvider;

    public AppModule_ProvideContextFactory(AppModule module, Provider<App> appProvider) {
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public Context get() {
        // The App is looked up on every get(); any caching belongs to appProvider, not to this
        // factory.
        Context provided = module.provideContext(appProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(AppModule module, Provider<App> appProvider) {
        return new AppModule_ProvideContextFactory(module, appProvider);
    }
}
