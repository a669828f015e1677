/*
 * Singleton-scoped graph assembled from the app and translator modules; beyond what Graph offers,
 * it exposes the application, its Context and the shared Settings.
 */
package chihane.trans.internal.injection;

import android.content.Context;

import chihane.trans.global.App;
import chihane.trans.global.Settings;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, TranslatorModule.class})
public interface AppComponent extends Graph {
    App app();

    Context context();

    Settings settings();
}
