/*
 * Supplies the application it was built with, that same object as the Context, and a Settings
 * built on it; the Singleton marks let the component create each at most once per component.
 */
package chihane.trans.internal.injection;

import android.content.Context;

import chihane.trans.global.App;
import chihane.trans.global.Settings;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    @Singleton
    App provideApp() {
        return app;
    }

    @Provides
    @Singleton
    Context provideContext(App app) {
        return app;
    }

    @Provides
    @Singleton
    Settings provideSettings(App app) {
        return new Settings(app);
    }
}
