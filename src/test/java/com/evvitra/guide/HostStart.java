package com.evvitra.guide;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * What happens before the app's process starts, for each test (Robolectric finds this through
 * META-INF/services): the replacement server is up, since App.onCreate already reads a setting
 * (guide.branch.url), and the Branch SDK's singletons are gone, as in a new process (through the
 * SDK's own shutDown), and no content request is pending.
 */
public final class HostStart implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Host.server();
        app.sync.SyncManager.requestPending = false;
        try {
            java.lang.reflect.Method shutDown = io.branch.referral.Branch.class.getDeclaredMethod("shutDown");
            shutDown.setAccessible(true);
            shutDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
