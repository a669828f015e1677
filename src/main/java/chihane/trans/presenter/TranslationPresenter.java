/*
 * Routes text to the offline and then the online translator and shows each result in the view. The
 * direction is chosen by whether the text holds a CJK ideograph. Every subscription goes into one
 * CompositeDisposable so unsubscribe can cancel it. subscribe can translate the clipboard on its
 * own when auto-translate is enabled in settings.
 */
package chihane.trans.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import chihane.trans.global.App;
import chihane.trans.global.Questioner;
import chihane.trans.model.Translator;
import chihane.trans.view.TranslationView;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Named;

import mlxy.utils.Clip;

public class TranslationPresenter implements Presenter {

    @Inject @Named("offline") Translator offlineTranslator;
    @Inject @Named("online") Translator onlineTranslator;
    private TranslationView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TranslationPresenter(TranslationView view) {
        // Injection runs before the view is stored, so both translators are set before any
        // translate call.
        App.graph.inject(this);
        this.view = view;
    }

    public void translate(@NonNull String origin) {
        // A null origin fails fast with NullPointerException instead of failing later inside the
        // regex.
        Preconditions.checkNotNull(origin);

        dispatchTranslation(origin);
    }

    private void dispatchTranslation(String origin) {
        if (containsChineseCharacter(origin)) {
            cn2En(origin);
            Questioner.logTranslation(Questioner.TranslatingTypes.CN2EN);
        } else {
            en2Cn(origin);
            Questioner.logTranslation(Questioner.TranslatingTypes.EN2CN);
        }
    }

    private boolean containsChineseCharacter(String origin) {
        // matches needs the whole string to match, hence .* on both sides, and (?s) lets . cross
        // newlines. "hello 世界" matches and goes cn2En; "hello" does not and goes en2Cn.
        return origin != null && origin.matches("(?s).*[\\u4e00-\\u9fa5].*");
    }

    private void cn2En(String origin) {
        // concat subscribes to the online lookup only after the offline one completes, so offline
        // results are published first; an offline error ends the chain before the online lookup
        // runs.
        disposables.add(Observable.concat(offlineTranslator.cn2En(origin), onlineTranslator.cn2En(origin))
                .doOnSubscribe(s -> view.showTranslating())
                .doOnTerminate(() -> view.hideTranslating())
                .subscribe(t -> view.publishTranslation(t),
                e -> {
                    Logger.e(e, "error");
                    view.showError(e);
                }));
    }

    private void en2Cn(String origin) {
        disposables.add(Observable.concat(offlineTranslator.en2Cn(origin), onlineTranslator.en2Cn(origin))
                .doOnSubscribe(s -> view.showTranslating())
                .doOnTerminate(() -> view.hideTranslating())
                .subscribe(t -> view.publishTranslation(t),
                e -> {
                    // The error reaches the view as is, for example NetworkOfflineException from
                    // the Youdao translator.
                    Logger.e(e, "error");
                    view.showError(e);
                }));
    }

    @Override
    public void subscribe() {
        // The setting is read on every subscribe, so a change takes effect the next time the view
        // subscribes.
        if (App.component.settings().autoTranslate()) {
            translateLatestClipboardData();
        }
    }

    @Override
    public void unsubscribe() {
        // Lookups still running when the view goes are dropped, so they never call it.
        disposables.clear();
    }

    /**
     * Clipboard text is not null-checked by translate here; TextUtils.isEmpty covers both null and
     * empty.
     */
    private void translateLatestClipboardData() {
        final CharSequence latestContent = Clip.pasteLatest(view.context());
        // only single-line, short clipboard text is translated automatically
        if (!TextUtils.isEmpty(latestContent)
                && !latestContent.toString().contains("\n")
                && !latestContent.toString().contains("\r")
                && latestContent.length() < 50) {
            // A 49-character single-line clip is translated; at 50 characters, or with any line
            // break, nothing happens.
            dispatchTranslation(latestContent.toString());
        }
    }

}
