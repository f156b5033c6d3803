/*
 * A local HTTP server stands in for the link service. It answers the debug-signals status query
 * only for device-7, and gives every other request an empty 200. The preference that holds the
 * service URL points at the server before the feature flags are read. Then the two checkers run in
 * turn: debug signals are turned on, and the empty preview answer opens the link-device page.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import ad.webview.CameraUpdateFactoryUtil;
import ad.webview.DebugMenu;
import ad.webview.DebugSignalChecker;
import ad.webview.FeatureFlags;
import ad.webview.InAppPreviewChecker;
import ads.nativead.loader.PurchaseInfoProvider;

/** Debug and preview linking: a device the link service knows gets debug signals; one it does not know is sent to the link-device page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkingTest {

    @Test
    public void linkedDeviceGetsDebugSignalsAndAnUnlinkedOneTheLinkPage() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", exchange -> {
            // Only the status path with exactly this query answers with TRUE. The test expects the
            // checker to accept it despite the leading space and trailing newline.
            byte[] body = (exchange.getRequestURI().getPath().equals("/debug_signals/status")
                    && exchange.getRequestURI().getQuery().equals("linkedDeviceId=device-7") ? " TRUE\n" : "").getBytes(StandardCharsets.UTF_8);
            // Passing -1 as the length to sendResponseHeaders sends the empty answer with no body.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        service.start();
        Application app = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + service.getAddress().getPort();
        // commit writes the preference synchronously, so FeatureFlags.initialize on the next line
        // already reads the local URL.
        CameraUpdateFactoryUtil.getPreferences(app).edit().putString("gads:link_service_url", base).commit();
        FeatureFlags.initialize(app);
        DebugMenu menu = new DebugMenu(app);
        menu.linkId = "device-7";
        try {
            // run is called directly, so each check finishes on the test thread before its
            // assertions. The debug check must not start any activity.
            new DebugSignalChecker(menu).run();
            assertTrue(PurchaseInfoProvider.getPreviewManager().debugSignalsEnabled);
            assertNull(shadowOf(app).getNextStartedActivity());

            // The preview status gets an empty answer, so no preview token is stored. Instead, an
            // ACTION_VIEW intent opens the link_device page for the same device id.
            new InAppPreviewChecker(menu).run();
            assertNull(PurchaseInfoProvider.getPreviewManager().previewToken);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(base + "/link_device?linkedDeviceId=device-7", opened.getData().toString());
        } finally {
            // Stopping in finally frees the server's port even when an assertion fails.
            service.stop(0);
        }
    }
}
