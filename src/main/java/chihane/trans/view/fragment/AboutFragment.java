/*
 * Shows the about screen as a preference list loaded from an XML resource, and fills in the
 * version summary once that list exists. Clicks arrive through onPreferenceTreeClick and are
 * routed by comparing the preference key against string-resource keys. Each branch opens a dialog,
 * an external app or a browser, or counts clicks. When no app can handle a launch, the failure is
 * caught and a message is shown instead of crashing. The version branch keeps a click counter in
 * the fragment that unlocks a one-off hidden action.
 */
package chihane.trans.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.annotation.Nullable;

import chihane.trans.R;
import chihane.trans.global.Consts;
import chihane.trans.global.Questioner;
import chihane.trans.view.activity.MainActivity;

import de.psdev.licensesdialog.LicensesDialog;

import java.util.Random;

import mlxy.utils.App;
import mlxy.utils.Clip;
import mlxy.utils.T;

import moe.feng.alipay.zerosdk.AlipayZeroSdk;

public class AboutFragment extends PreferenceFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before init, because findPreference only sees preferences that have already
        // been added here.
        addPreferencesFromResource(R.xml.about);

        init();
    }

    private void init() {
        Preference prefVersion = findPreference(getString(R.string.key_version));
        prefVersion.setSummary(App.versionName(getActivity()));
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return dispatchPreferenceClicks(preference);
    }

    /**
     * Returns whether the click was consumed. A preference with no key, or with a key not listed,
     * yields false, so default handling applies.
     */
    private boolean dispatchPreferenceClicks(Preference preference) {
        boolean handled = true;
        String prefKey = preference.getKey();

        String keyDonate = getString(R.string.key_donate);
        String keyVersion = getString(R.string.key_version);
        String keyGithub = getString(R.string.key_github_repository);
        String keyWeibo = getString(R.string.key_weibo);
        String keyEmail = getString(R.string.key_email);
        String keyLicenses = getString(R.string.key_licenses);

        if (keyDonate.equals(prefKey)) {
            donate();
        } else if (keyVersion.equals(prefKey)) {
            handleVersionClick();
        } else if (keyGithub.equals(prefKey)) {
            goToGithub();
        } else if (keyWeibo.equals(prefKey)) {
            goToWeibo();
        } else if (keyEmail.equals(prefKey)) {
            sendEmail();
        } else if (keyLicenses.equals(prefKey)) {
            showLicenses();
        } else {
            handled = false;
        }

        return handled;
    }

    //region [DONATE]

    private void donate() {
        // The button label depends on whether the client is installed. Either way, the handler
        // calls tryJumpToAlipay, which checks again at click time.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.wanna_donate_me)
                .setMessage(R.string.donate_appreciation)
                .setPositiveButton(AlipayZeroSdk.hasInstalledAlipayClient(getActivity()) ? getString(R.string.jump_to_alipay) : getString(R.string.copy_account),
                        (dialog, which) -> tryJumpToAlipay(getActivity()))
                .show();
    }

    /**
     * Logs the donation first, then tries to open the client with the payment code. If the client
     * is missing or fails to start, the account goes to Clip.copy and the alipay_account_copied
     * message is shown.
     */
    private void tryJumpToAlipay(Activity activity) {
        Questioner.logDonation();

        if (AlipayZeroSdk.hasInstalledAlipayClient(activity)) {
            boolean succeeded = AlipayZeroSdk.startAlipayClient(activity, Consts.ALIPAY_CODE);
            if (!succeeded) {
                Clip.copy(activity, Consts.ALIPAY_ACCOUNT);
                T.showShort(activity, activity.getString(R.string.alipay_account_copied));
            }
        } else {
            Clip.copy(activity, Consts.ALIPAY_ACCOUNT);
            T.showShort(activity, activity.getString(R.string.alipay_account_copied));
        }
    }

    //endregion

    //region [VERSION]

    private int versionClicks;

    /**
     * Clicks 1 to 4 are only counted. Click 5 runs easterEgg and then sets the counter to
     * Integer.MIN_VALUE, so reaching 5 again would take more than 2^31 further clicks. That makes
     * the action effectively one-off per fragment instance.
     */
    private void handleVersionClick() {
        versionClicks++;
        if (versionClicks >= 5) {
            easterEgg();
            versionClicks = Integer.MIN_VALUE;
        }
    }

    private void easterEgg() {
        String[] texts = {
                "Alright",
                "Of course",
                "You got it?",
                "You guys gotta learn some",
                "Too young",
                "Too simple",
                "Sometimes naive",
                "I have no comment",
                "I'm talking as an elder right now",
                "I'm worrying for you, really",
                "Is there any western country I haven't been to?",
                "I'm angry",
                "You asked me whether I support him or not",
                "Very familiar with these western values",
                "I gotta tell you some life experiences",
                "I said you gotta find some one better",
                "I'm not pretending to be modest",
                "This stuff you made for me, excited!",
                ""
        };
        // Builds a send intent aimed at MainActivity with a random phrase in EXTRA_TEXT, the extra
        // TranslationFragment reads from its activity's intent to translate on start.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClass(getActivity(), MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, rather
        // than stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // nextInt(texts.length - 1) leaves out the last, empty entry, which would translate nothing.
        intent.putExtra(Intent.EXTRA_TEXT, texts[new Random().nextInt(texts.length - 1)]);
        startActivity(intent);
    }

    //endregion

    //region [GOTO URL]

    private void goToGithub() {
        String github = getString(R.string.github_url);
        // startBrowser throws when no app can view the URL; the failure is logged and reported
        // with a message specific to this link.
        try {
            startBrowser(github);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.showShort(getActivity(), getString(R.string.no_available_browser_or_github_client_found));
        }
    }

    private void goToWeibo() {
        String weibo = getString(R.string.weibo_url);
        try {
            startBrowser(weibo);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.showShort(getActivity(), getString(R.string.no_available_browser_or_weibo_client_found));
        }
    }

    private void sendEmail() {
        try {
            String email = getString(R.string.email_address);
            // ACTION_SENDTO with a mailto URI limits matching apps to those that handle email.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            T.showShort(getActivity(), getString(R.string.no_mail_client_found));
        }
    }

    /**
     * Declared to throw so that each caller can show its own message when no activity resolves the
     * VIEW intent.
     */
    private void startBrowser(String url) throws ActivityNotFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    private void showLicenses() {
        // The notices come from the raw licenses resource.
        new LicensesDialog.Builder(getActivity()).setNotices(R.raw.licenses).build().show();
    }

    //endregion

}
