/*
 * Runs the analytics library end to end: a guest tap on the Welcome screen, a crash on a plain
 * thread, and uploads to a server that is down and then comes back. Before each test, static
 * singletons are cleared by reflection and the library is started again on the test's application.
 * drain waits on the library's queue so that reset and init never overlap pending work. Assertions
 * poll with await, which idles the main looper between checks, because storing and sending happen
 * on other threads.
 */
package com.evvitra.guide.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import analytics.store.Analytics;
import analytics.store.AnalyticsAgent;
import analytics.store.DefaultHandlerInstaller;
import analytics.store.ReportSender;
import analytics.store.SdkCore;
import analytics.store.SessionStore;
import stubs.server.Server;

/** The app's analytics: events and crashes reach the store on disk and the upload server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    /**
     * Saved so that tearDown can restore the static delay after a test changes it.
     */
    private final long defaultDelay = ReportSender.DEFAULT_DELAY;

    @Before
    public void setUp() {
        fresh();
    }

    @After
    public void tearDown() {
        ReportSender.DEFAULT_DELAY = defaultDelay;
        // Points the library back at the shared stub server's upload path, since the down-server
        // test replaces this property.
        System.setProperty("guide.analytics.url", Host.server().rootUrl() + "aap.do");
    }

    @Test
    public void eventLoggedByWelcomeIsStoredAndUploaded() {
        int before = Host.server().analyticsUploads().size();
        browseAsGuest();
        // Only uploads after the count taken above are searched, so uploads from earlier tests
        // cannot satisfy this check.
        await(() -> uploadsContain(Host.server(), before, "Browse as Guest"));
        // The block store on disk must be empty again once the upload has gone through.
        await(() -> blockFiles().length == 0);
    }

    @Test
    public void uploadWhileServerIsDownIsSentOnceItIsBack() throws Exception {
        ReportSender.DEFAULT_DELAY = 200;
        // Port 0 lets the server take a free port; it is stopped at once, so later connections to
        // that port fail.
        Server down = Server.start(0, Paths.get("stubs/server/data.json"));
        int port = down.port();
        down.stop();
        System.setProperty("guide.analytics.url", "http://127.0.0.1:" + port + "/aap.do");
        // The library is started again after the property changes, so the unreachable URL is the
        // one it uses.
        fresh();
        browseAsGuest();
        // Starting from 200, a delay above 400 means the delay has reached at least 800, that is,
        // at least two failed sends if each failure doubles it.
        await(() -> AnalyticsAgent.getInstance().dataSender.retryDelay > 400);
        // While the server is down, the event waits on disk as a single block file.
        assertEquals(1, blockFiles().length);
        // Restarted on the same port, so the pending retry reaches it without any setting being
        // changed.
        Server back = Server.start(port, Paths.get("stubs/server/data.json"));
        try {
            await(() -> uploadsContain(back, 0, "Browse as Guest"));
        } finally {
            back.stop();
        }
    }

    @Test
    public void uncaughtExceptionIsRecordedAndChained() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> chained = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.add(e));
            // Cleared so that fresh installs the crash handler again, on top of the lambda set
            // just above.
            DefaultHandlerInstaller.instance = null;
            fresh();
            int before = Host.server().analyticsUploads().size();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("tour crashed");
            });
            crashing.start();
            crashing.join();
            // The earlier default handler received the exception, so the library passes crashes on
            // after its own handler has run.
            assertEquals("tour crashed", chained.get(0).getMessage());
            await(() -> uploadsContain(Host.server(), before, "java.lang.IllegalStateException"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            // Cleared again so later tests do not keep a handler that chains to this test's
            // lambda.
            DefaultHandlerInstaller.instance = null;
        }
    }

    /** A returning user who never signed in opens the app and browses as a guest. */
    private static void browseAsGuest() {
        // Marked as not the first launch before the app is launched, so the flow reaches the
        // screen with btnSingUpLater.
        Prefs.getPrefs().setFirstLaunch(false);
        Host.launch();
        Activity welcome = Host.follow();
        welcome.findViewById(R.id.btnSingUpLater).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The library as a new process has it: started on this test's application. */
    static void fresh() {
        // Called before the library is reset and started, for what it sets up.
        Host.server();
        try {
            // Drains first so no queued task runs against the singletons that are about to be
            // cleared.
            drain();
            set(AnalyticsAgent.class, "instance");
            set(SessionStore.class, "instance");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Clearing context and components lets init register everything again on this test's
        // application.
        SdkCore.core.context = null;
        SdkCore.core.components.clear();
        // The events taken here are dropped, so events left from earlier tests are not counted.
        Analytics.takeEvents();
        Analytics.init(Host.app());
        drain();
    }

    private static void set(Class<?> type, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Waits until the library's queue has run what was posted to it. */
    static void drain() {
        CountDownLatch done = new CountDownLatch(1);
        // The latch opens once the queue reaches this task; the assertion fails if that takes more
        // than 10 seconds.
        SdkCore.core.post(done::countDown);
        try {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static File[] blockFiles() {
        // listFiles returns null if the directory cannot be listed, hence the fallback to an empty
        // array.
        File[] files = Host.app().getFilesDir().listFiles((dir, name) -> name.startsWith(".yflurrydatasenderblock."));
        return files == null ? new File[0] : files;
    }

    static boolean uploadsContain(Server server, int from, String text) {
        List<byte[]> uploads = server.analyticsUploads();
        // Only bodies from index from onward are searched. ISO-8859-1 maps every byte to one
        // character, so binary bodies still decode and the text search works on them.
        for (byte[] body : uploads.subList(from, uploads.size())) {
            if (new String(body, StandardCharsets.ISO_8859_1).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls every 50 ms for up to 10 seconds, idling the main looper each round so that posted
     * callbacks run while the test waits.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
