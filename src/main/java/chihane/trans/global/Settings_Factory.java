/*
 * Factory that builds a new Settings from the Context its provider returns, once per get() call.
 * It keeps no instance itself, so any reuse depends on whatever provider wraps it.
 */
package chihane.trans.global;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Settings_Factory implements Factory<Settings> {
    private final Provider<Context> contextProvider;

    public Settings_Factory(Provider<Context> contextProvider) {
        // This check runs only when JVM assertions are enabled; otherwise a null provider fails
        // later, in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Settings get() {
        return new Settings(contextProvider.get());
    }

    public static Factory<Settings> create(Provider<Context> contextProvider) {
        return new Settings_Factory(contextProvider);
    }
}
