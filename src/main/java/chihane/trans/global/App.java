/*
 * Builds the dependency graph once, when the process starts, and keeps it in static fields for
 * other code to read.
 */
package chihane.trans.global;

import android.app.Application;

import chihane.trans.internal.injection.AppComponent;
import chihane.trans.internal.injection.AppModule;
import chihane.trans.internal.injection.DaggerAppComponent;
import chihane.trans.internal.injection.Graph;

public class App extends Application {
    public static AppComponent component;
    public static Graph graph;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        // The same object as component, seen through the narrower Graph type.
        graph = component;
    }
}
