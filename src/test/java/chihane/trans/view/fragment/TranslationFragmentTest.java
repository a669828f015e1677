/*
 * Tests the translation screen end to end under Robolectric against a YoudaoServer on a local
 * port, reached by routing all HTTP through a proxy setting. Io-scheduled Rx work runs on the
 * calling thread, so one idle() of the main looper lets each translation finish before cards are
 * read. Cards compare as query|meanings|source strings, and the Answers log shows which
 * translations were sent.
 */
package chihane.trans.view.fragment;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import chihane.trans.R;
import chihane.trans.Screen;
import chihane.trans.global.App;
import chihane.trans.internal.injection.AppComponent;
import chihane.trans.internal.injection.AppModule;
import chihane.trans.internal.injection.DaggerAppComponent;
import chihane.trans.model.offline.OfflineTranslator;
import chihane.trans.view.activity.MainActivity;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import youdao.YoudaoServer;

@RunWith(RobolectricTestRunner.class)
public class TranslationFragmentTest {
    /**
     * Card for hello from the server; the two meaning lines show each explains entry on its own
     * line.
     */
    private static final String HELLO_ONLINE = "hello|int. 喂；哈罗\nn. 表示问候|有道词典";
    private static final String HELLO_OFFLINE = "hello|你好\n喂|离线";

    private YoudaoServer youdao;

    @Before
    public void setUp() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Port 0 lets the system pick a free port, read back through port().
        youdao = new YoudaoServer(0);
        Screen.proxyTo(youdao.port());
    }

    @After
    public void tearDown() {
        // Both the proxy and the Rx hook are process-wide, so undoing them keeps later tests
        // unaffected.
        youdao.stop();
        Screen.clearProxy();
        RxJavaPlugins.reset();
    }

    @Test
    public void englishWordGivesOfflineAndOnlineCardsNewestFirstAndClearsTheInput() {
        Activity activity = start(null);

        translate(activity, "Hello");

        // Online above offline, the list showing newest on top; the query keeps the typed capital
        // H while the meanings match lowercase hello.
        assertEquals(asList(HELLO_ONLINE.replace("hello", "Hello"), HELLO_OFFLINE.replace("hello", "Hello")),
                Screen.cards(activity));
        assertEquals("", input(activity).getText().toString());
    }

    @Test
    public void chineseTextGoesThroughCn2En() {
        Activity activity = start(null);

        translate(activity, "狗");

        assertEquals(asList("狗|dog|有道词典", "狗|dog\nhound|离线"), Screen.cards(activity));
    }

    @Test
    public void searchActionAndEnterSendAsTheButtonDoes() {
        Activity activity = start(null);

        input(activity).setText("hello");
        // The IME search action and a hardware Enter both reach onTranslateAction and send just as
        // the button does.
        input(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        input(activity).setText("狗");
        input(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();

        assertEquals(asList("狗|dog|有道词典", "狗|dog\nhound|离线", HELLO_ONLINE, HELLO_OFFLINE), Screen.cards(activity));
    }

    @Test
    public void blankInputSendsNothing() {
        Activity activity = start(null);

        translate(activity, "  ");

        assertEquals(emptyList(), Screen.cards(activity));
        // Whitespace only gives no card and no Translation event, so the check happens before both
        // sending and logging.
        assertEquals(0, translationsLogged().size());
    }

    @Test
    public void onlyTheOnlineCardWhenTheDictionaryLacksTheWordAndNoneWhenNeitherHasIt() {
        Activity activity = start(null);

        translate(activity, "good morning");
        // xyzzy leaves the list unchanged and shows no toast, so a word found nowhere is silent.
        translate(activity, "xyzzy");

        // Youdao's plain translation stands in when it sends no dictionary explains.
        assertEquals(asList("good morning|早上好|有道词典"), Screen.cards(activity));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedConnectionShowsNetworkOffline() throws IOException {
        // Set before the screen opens, so every request, including any made on opening, fails to
        // connect.
        Screen.proxyToClosedPort();
        Activity activity = start(null);

        translate(activity, "hello");

        assertEquals(asList(HELLO_OFFLINE), Screen.cards(activity));
        assertEquals("Network offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherErrorsShowTheirMessage() throws IOException {
        // Answers 200 with a non-JSON body, so the connection succeeds and parsing fails.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        broken.start();
        Screen.proxyTo(broken.getAddress().getPort());
        try {
            Activity activity = start(null);

            translate(activity, "hello");

            assertEquals(asList(HELLO_OFFLINE), Screen.cards(activity));
            assertEquals("java.lang.IllegalStateException: Expected BEGIN_OBJECT but was STRING at line 1 column 1 path $",
                    ShadowToast.getTextOfLatestToast());
        } finally {
            // stop(0) returns without waiting for exchanges, and sits in finally so the port is
            // released even when an assertion fails.
            broken.stop(0);
        }
    }

    @Test
    public void aDictionaryCopyCutShortIsMadeAgainOnTheNextLaunch() {
        // Kept so the real component can be restored after the failed first launch.
        AppComponent launched = App.component;
        // An App whose file streams write a chunk and then fail as a full disk does, leaving a
        // file cut short.
        App diskFills = new App() {
            {
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
                return new FileOutputStream(new File(getFilesDir(), name)) {
                    @Override
                    public void write(byte[] bytes, int offset, int length) throws IOException {
                        super.write(bytes, offset, length);
                        throw new IOException("No space left on device");
                    }
                };
            }
        };
        // Only the OfflineTranslator construction below sees this component before the real one is
        // restored.
        App.component = DaggerAppComponent.builder().appModule(new AppModule(diskFills)).build();
        try {
            // Expected to fail part way through writing the dictionary copy; the exception is
            // ignored, like a first launch without one.
            new OfflineTranslator();
        } catch (RuntimeException cannotOpen) {
            // The first launch has no dictionary.
        }
        App.component = launched;

        Activity activity = start(null);
        translate(activity, "hello");

        // A later normal launch still yields the offline card, so the partial copy is not taken as
        // complete.
        assertEquals(asList(HELLO_ONLINE, HELLO_OFFLINE), Screen.cards(activity));
    }

    @Test
    public void sharedTextIsTranslatedWhenTheScreenOpens() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello");

        Activity activity = start(share);

        assertEquals(asList(HELLO_ONLINE, HELLO_OFFLINE), Screen.cards(activity));
    }

    @Test
    public void clipboardIsTranslatedOnOpeningOnlyWhileTheSettingIsOnAndForOneShortLine() {
        Context app = RuntimeEnvironment.getApplication();
        String key = app.getString(R.string.key_translate_clipboard);
        Screen.copy("hello");
        assertEquals(emptyList(), Screen.cards(start(null)));

        // commit writes synchronously, so the next start reads the setting as on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, true).commit();
        assertEquals(asList(HELLO_ONLINE, HELLO_OFFLINE), Screen.cards(start(null)));

        // Two lines are skipped, and so is this single line of exactly 50 characters, so the
        // accepted length lies below 50.
        Screen.copy("hello\nworld");
        start(null);
        Screen.copy("hello world, this clipboard text is fifty chars!!!");
        start(null);
        // Only the single translation from the second start was logged.
        assertEquals(1, translationsLogged().size());
    }

    @Test
    public void eachTranslationLogsItsDirection() {
        Activity activity = start(null);

        translate(activity, "hello");
        translate(activity, "hello 世界");

        assertEquals(asList("Translation {Type=EN2CN}", "Translation {Type=CN2EN}"), translationsLogged());
    }

    /**
     * A null intent gives a plain start; idle lets any translation triggered on opening finish.
     */
    private static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static EditText input(Activity activity) {
        return activity.findViewById(R.id.editTextInput);
    }

    private static void translate(Activity activity, String text) {
        input(activity).setText(text);
        activity.findViewById(R.id.buttonTranslate).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only Translation events, so other events logged under the same tag do not count.
     */
    private static List<String> translationsLogged() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            if (item.msg.startsWith("Translation")) {
                events.add(item.msg);
            }
        }
        return events;
    }
}
