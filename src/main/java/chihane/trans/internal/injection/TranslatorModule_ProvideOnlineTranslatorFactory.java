/*
 * Factory that delegates to the module's online translator method and throws NullPointerException
 * instead of letting a null Translator into the graph.
 */
package chihane.trans.internal.injection;

import chihane.trans.model.Translator;

import dagger.internal.Factory;

public final class TranslatorModule_ProvideOnlineTranslatorFactory implements Factory<Translator> {
    private final TranslatorModule module;

    public TranslatorModule_ProvideOnlineTranslatorFactory(TranslatorModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Translator get() {
        // Each get() calls the module again; whether that makes a fresh translator is decided by
        // the module method.
        Translator provided = module.provideOnlineTranslator();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Translator> create(TranslatorModule module) {
        return new TranslatorModule_ProvideOnlineTranslatorFactory(module);
    }
}
