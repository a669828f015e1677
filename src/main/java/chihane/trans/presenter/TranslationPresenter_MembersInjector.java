/*
 * Fills TranslationPresenter's two injected translator fields from two providers. Each
 * injectMembers call asks both providers again, so the presenter gets whatever instance each
 * provider hands out at that moment.
 */
package chihane.trans.presenter;

import chihane.trans.model.Translator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TranslationPresenter_MembersInjector implements MembersInjector<TranslationPresenter> {
  private final Provider<Translator> onlineTranslatorProvider;
  private final Provider<Translator> offlineTranslatorProvider;

  public TranslationPresenter_MembersInjector(
      Provider<Translator> onlineTranslatorProvider,
      Provider<Translator> offlineTranslatorProvider) {  
    // The assert checks run only when assertions are enabled; otherwise a null provider is
    // accepted here and only fails when injectMembers calls it.
    assert onlineTranslatorProvider != null;
    this.onlineTranslatorProvider = onlineTranslatorProvider;
    assert offlineTranslatorProvider != null;
    this.offlineTranslatorProvider = offlineTranslatorProvider;
  }

  @Override
  public void injectMembers(TranslationPresenter instance) {
    // A null instance is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which needs them non-private and in the same package as
    // this class.
    instance.onlineTranslator = onlineTranslatorProvider.get();
    instance.offlineTranslator = offlineTranslatorProvider.get();
  }

  public static MembersInjector<TranslationPresenter> create(
      Provider<Translator> onlineTranslatorProvider,
      Provider<Translator> offlineTranslatorProvider) {  
      return new TranslationPresenter_MembersInjector(onlineTranslatorProvider, offlineTranslatorProvider);
  }
}
