/*
 * Static helper for Robolectric tests, built around one stub server. server() starts that server
 * once under the class lock and writes the system properties carrying its URLs, and every other
 * entry point calls it first. launch() prepares the device, starts the launcher and waits;
 * nextStarted(), follow() and start() then walk the activities the app asks for. call, signUp and
 * unzipTour set up server and device state before a test drives the screens.
 */
package com.evvitra.guide;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evvitra.guide.service.PlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

import stubs.server.Server;

/**
 * What Android does for the app here, where Robolectric is its host: starts the launcher the
 * manifest declares, opens the activities the app starts, and binds its services. Also runs the
 * replacement server, once for the whole run, and points the app at it.
 */
public final class Host {

    /**
     * Set once by server() and never cleared, so one server serves the whole JVM run.
     */
    private static Server server;

    private Host() {
    }

    /** The replacement server; the app's base URL setting points at it before any app class asks. */
    public static synchronized Server server() {
        // The check sits inside the synchronized method, so parallel first callers start one
        // server and write the properties once.
        if (server == null) {
            try {
                server = Server.start(0, Paths.get("stubs/server/data.json"));
            } catch (IOException e) {
                // A start-up failure becomes unchecked, so server() declares no checked exception
                // and its callers need no try.
                throw new UncheckedIOException(e);
            }
            // Every URL is derived from the same server, so all these services reach the one local
            // server.
            System.setProperty("guide.api.url", server.baseUrl());
            System.setProperty("guide.analytics.url", server.rootUrl() + "aap.do");
            System.setProperty("guide.mapbox.url", server.rootUrl() + "datasets/v1");
            System.setProperty("guide.directions.url", server.rootUrl() + "maps/api/directions/json?");
            try {
                System.setProperty("guide.branch.url", server.branchUrl());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            retrofitOnAndroid();
        }
        return server;
    }

    /**
     * Starts the server's TLS port, where guide.branch.url points the Branch SDK (it takes only
     * https), and trusts its certificate; after Robolectric has set up its TLS provider.
     */
    private static void branchOnServer() {
        try {
            server().graphDomain();
            // The server's trust manager is the only one, and the resulting factory becomes the
            // default for every HttpsURLConnection created afterwards in this JVM; start()
            // rebuilds it before every activity.
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(null, new javax.net.ssl.TrustManager[]{server.graphTrust()}, null);
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (IOException | java.security.GeneralSecurityException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Retrofit hands its callbacks to Android's main thread when it sees Android's VM name; this
     * JVM has another, so Retrofit is shown Android's while it picks its platform.
     */
    private static void retrofitOnAndroid() {
        // The real name is saved so finally restores it whether loading succeeds or fails.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize true runs Platform's static initializer now, while the name reads Dalvik;
            // a class is initialized once per class loader, so what it chose stays after the name
            // is put back, and a Platform initialized earlier is left as it was.
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts what the manifest declares as the launcher, as the home screen does. */
    public static Activity launch() {
        return launch(null);
    }

    /**
     * Starts the launcher with the given data (a link the app was opened with), and waits until
     * Splash goes on, which it does once Branch's session answer is in.
     */
    public static Activity launch(android.net.Uri data) {
        server();
        Application app = app();
        // Every device has an id of its own (a test may have given one already).
        if (android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) == null) {
            // %016x writes the random long as 16 lowercase hex digits padded with zeros, e.g. 255
            // gives 00000000000000ff; a negative long prints as its unsigned 64-bit value.
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                    String.format("%016x", new java.util.Random().nextLong()));
        }
        installProviders(app);
        bindServices(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity matching MAIN and LAUNCHER for this package is used; with none,
        // get(0) throws IndexOutOfBoundsException.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name).setData(data);
        Activity splash = start(main);
        // Polls for at most 10 seconds, each pass idling the main looper and then sleeping 20 ms,
        // and stops early once an activity start is queued or splash is finishing.
        // peekNextStartedActivity leaves the intent queued for nextStarted() and follow(); on
        // timeout nothing is thrown.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && Shadows.shadowOf(app).peekNextStartedActivity() == null && !splash.isFinishing(); ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return splash;
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) {
        // Runs before every activity and calls server() itself, so start() works even when
        // launch() has not run.
        branchOnServer();
        try {
            // Only explicit intents work: a null component throws NullPointerException here, and a
            // class that is not an Activity makes asSubclass throw ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Idling first lets posted work issue its startActivity; getNextStartedActivity then
        // removes the intent it returns, so each start is seen once.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the next activity the app asked to start. */
    public static Activity follow() {
        Intent next = nextStarted();
        if (next == null) {
            throw new AssertionError("the app started no activity");
        }
        return start(next);
    }

    /** Creates the content providers the manifest declares (e.g. Firebase's start-up), as Android does for a new process. */
    static void installProviders(Application app) {
        try {
            android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
            for (android.content.pm.ProviderInfo provider : info.providers == null ? new android.content.pm.ProviderInfo[0] : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Calls the replacement server directly (as another device or its owner would): a JSON body to
     * a path under its base URL, the JSON answer back.
     */
    public static JsonObject call(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        // A body is always written, so a call without payload still needs an empty string; a null
        // body throws NullPointerException.
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for a status of 400 or above, so an error answer
        // reaches the caller as an exception; a success answer must be a JSON object.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Signs a new account up on the server, has it redeem the code of the given track when one is
     * given, and keeps in Prefs what the app keeps after a sign-up (SignUpCallback); returns its token.
     */
    public static String signUp(Integer redeemTrackId) throws IOException {
        JsonObject user = new JsonObject();
        user.addProperty("email", "u" + System.nanoTime() + "@example.com");
        user.addProperty("password", "secret12");
        user.addProperty("firstName", "Kai");
        user.addProperty("lastName", "Lee");
        user.addProperty("loginType", "email");
        JsonObject signedUp = call("PUT", "user/auth", user.toString(), null);
        // The answer must carry accessToken and user; a missing accessToken fails here with
        // NullPointerException.
        String token = signedUp.get("accessToken").getAsString();
        // Redeems with the new token; the answer is dropped, but a failing status still throws
        // from call.
        if (redeemTrackId != null) call("POST", "redeem/map/" + redeemTrackId, "", token);
        com.evvitra.guide.data.local.Prefs.getPrefs().setUser(new com.google.gson.Gson().fromJson(signedUp.get("user"), com.evvitra.guide.model.User.class));
        com.evvitra.guide.data.local.Prefs.getPrefs().setLoginToken(token);
        return token;
    }

    /**
     * Unzips the server's archive of the tour into the app's tours folder, as DownloadService does,
     * and makes its audio files known to the media player; returns the tour as its tour.json gives it.
     */
    public static com.evvitra.guide.model.TourButton unzipTour(int tour) throws IOException {
        java.io.File dir = new java.io.File(app.common2.DownloadManager2.getToursDirectory());
        dir.mkdirs();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new URL(server().rootUrl() + "archives/tour_" + tour + ".zip?lang=en").openStream())) {
            for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Each entry becomes a file under dir at its own relative name, with its parent
                // folders created first.
                java.io.File f = new java.io.File(dir, e.getName());
                f.getParentFile().mkdirs();
                try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
                    zip.transferTo(out);
                }
            }
        }
        // Every .mp3 under the tours directory, not only this tour's, is registered with
        // ShadowMediaPlayer as 3000 ms long with no preparation delay, so the app's player can
        // prepare and play those paths.
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir.toPath())) {
            files.filter(p -> p.toString().endsWith(".mp3")).forEach(p -> org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                    org.robolectric.shadows.util.DataSource.toDataSource(p.toString()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0)));
        }
        // Read through App.buildCachePath rather than dir, so that path must lead to the folder
        // the archive was unzipped into.
        return new com.google.gson.Gson().fromJson(app.util.AppUtils.readTextFile(com.evvitra.guide.app.App.buildCachePath("tour_" + tour + "/tour.json")), com.evvitra.guide.model.TourButton.class);
    }

    /** Makes a bind to PlaybackService reach a running PlaybackService, as Android would. */
    public static void bindServices(Application app) {
        // A new service is created on each call, and its onBind binder is what a later bind to
        // PlaybackService receives.
        PlaybackService playback = Robolectric.buildService(PlaybackService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlaybackService.class), playback.onBind(new Intent(app, PlaybackService.class)));
    }
}
