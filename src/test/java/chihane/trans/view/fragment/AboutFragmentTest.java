/*
 * Drives the About screen under Robolectric through its preference list, as a tap would, and
 * checks each row's effect: the version summary, the clipboard switch read back through Settings,
 * the donation dialog in both branches, the hidden five-click action, the link rows with and
 * without an app to open them, and the licenses dialog. Teardown undoes the proxy and Rx hooks
 * that some tests set.
 */
package chihane.trans.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.ListView;

import chihane.trans.R;
import chihane.trans.Screen;
import chihane.trans.global.App;
import chihane.trans.global.Consts;
import chihane.trans.view.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private Activity activity;

    /**
     * Goes through MainActivity's menu handler and idles so the fragment transaction commits
     * before any row is looked up.
     */
    @Before
    public void openAboutFromTheMenu() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        idle();
    }

    /**
     * The proxy and the Rx scheduler hook are process-wide, so leaving them set would change later
     * tests.
     */
    @After
    public void tearDown() {
        Screen.clearProxy();
        RxJavaPlugins.reset();
    }

    @Test
    public void versionRowShowsTheVersionName() {
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof AboutFragment);
        assertEquals("1.0", row(R.string.key_version).getSummary());
    }

    @Test
    public void translateClipboardSwitchStoresTheSettingThatSettingsReads() {
        // Reads through the live component, so the test fails if the switch's preference key and
        // the key Settings reads ever differ.
        assertFalse(App.component.settings().autoTranslate());

        click(R.string.key_translate_clipboard);

        assertTrue(App.component.settings().autoTranslate());
    }

    @Test
    public void donateWithoutAlipayCopiesTheAccount() {
        click(R.string.key_donate);
        // With no matching package installed, the dialog offers copying the account.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Buy me a coffee?", shadowOf(dialog).getTitle().toString());
        assertEquals("Copy account", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Consts.ALIPAY_ACCOUNT, clipboard());
        assertEquals("Alipay account copied", ShadowToast.getTextOfLatestToast());
        // Takes the first entry under the Answers tag, so it relies on the donation being the only
        // event logged in this test.
        assertEquals("Donation {}", ShadowLog.getLogsForTag("Answers").get(0).msg);
    }

    @Test
    public void donateWithAlipayStartsItWithTheCodeAndCopiesTheAccountWhenItCannotStart() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a package with this name switches the dialog to its open-the-app branch.
        shadowOf(activity.getPackageManager()).installPackage(alipay);

        click(R.string.key_donate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Open Alipay", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Robolectric records the started intent instead of running it; its data must carry the
        // code constant, and nothing is copied.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains(Consts.ALIPAY_CODE));
        assertNull(clipboard());

        // From here a start that no activity resolves throws, which the click must handle by
        // copying the account instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.string.key_donate);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Consts.ALIPAY_ACCOUNT, clipboard());
    }

    @Test
    public void fiveVersionClicksSendALineBackToTheMainScreenWhichTranslatesIt() throws IOException {
        for (int i = 0; i < 4; i++) {
            click(R.string.key_version);
        }
        // Four clicks start nothing and the fifth does, so the count that triggers is exactly
        // five.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.string.key_version);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getStringExtra(Intent.EXTRA_TEXT).isEmpty());

        // Io-scheduled work then runs on the calling thread, so the request and its failure finish
        // within idle().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Screen.proxyToClosedPort();
        // A new MainActivity built from the captured intent plays the main screen receiving the
        // line.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        // The event is logged even though the request then fails, with type EN2CN for the line
        // sent.
        assertEquals("Translation {Type=EN2CN}", ShadowLog.getLogsForTag("Answers").get(0).msg);
        assertEquals("Network offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void githubAndWeiboOpenTheBrowserAndEmailAMailApp() {
        assertStarts(R.string.key_github_repository, Intent.ACTION_VIEW, "https://github.example/trans");
        assertStarts(R.string.key_weibo, Intent.ACTION_VIEW, "https://weibo.example/trans");
        assertStarts(R.string.key_email, Intent.ACTION_SENDTO, "mailto:author@mail.example");
    }

    @Test
    public void eachLinkSaysSoWhenNoAppCanOpenIt() {
        // With this on, each link's start throws, and each row must turn that into its own toast.
        shadowOf(activity.getApplication()).checkActivities(true);

        click(R.string.key_github_repository);
        assertEquals("No browser or GitHub client found", ShadowToast.getTextOfLatestToast());
        click(R.string.key_weibo);
        assertEquals("No browser or Weibo client found", ShadowToast.getTextOfLatestToast());
        click(R.string.key_email);
        assertEquals("No mail client found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licensesRowShowsTheNotices() {
        click(R.string.key_licenses);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's view is a WebView; its shadow keeps the last HTML given to
        // loadDataWithBaseURL.
        String html = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("RxJava"));
        assertTrue(html.contains("Apache License"));
    }

    private void assertStarts(int keyId, String action, String address) {
        click(keyId);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    /**
     * Looks the preference up by the string behind the key resource, on whichever fragment
     * currently fills the content area.
     */
    private Preference row(int keyId) {
        return ((AboutFragment) activity.getFragmentManager().findFragmentById(android.R.id.content))
                .findPreference(activity.getString(keyId));
    }

    /**
     * Clicks the list row at the preference's adapter position, as a tap would, then idles so
     * dialogs and posted work settle.
     */
    private void click(int keyId) {
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, indexOf(list, row(keyId)), 0);
        idle();
    }

    private static int indexOf(ListView list, Preference row) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == row) {
                return i;
            }
        }
        throw new AssertionError("no row " + row);
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
