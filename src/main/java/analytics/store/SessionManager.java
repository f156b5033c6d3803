/*
 * A module, fetched from SdkCore's component registry, that adds jn to ComponentList at init and
 * creates a series of singletons. Its getters look up the current jn component through
 * ModuleManager. When none exists they fall back to defaults: 0 for the start time and for
 * timestamps, -1 for the end time.
 */
package analytics.store;

import android.content.Context;
import android.os.SystemClock;

import com.flurry.sdk.jc;
import com.flurry.sdk.ji;
import com.flurry.sdk.jn;

import java.util.List;

public class SessionManager implements Module {
    public static synchronized SessionManager getInstance() {
        return (SessionManager) SdkCore.core.getComponent(SessionManager.class);
    }

    @Override
    public void init(Context context) {
        List<Class> c = ComponentList.classes;
        List<Class> c1 = ComponentList.classes;
        // ComponentList.classes is a shared static list, so it is changed only while holding its
        // lock.
        synchronized (c1) {
            c1.add(jn.class);
        }
        // These calls are made only so that each instance gets created; their results are
        // discarded.
        ListenerRegistry.getInstance();
        Diagnostics.getInstance();
        ConfigLoader.load();
        ParameterStore.getInstance();
        ji.a();
        jc.a();
        StorageInit.getInstance();
        ConfigManager.getInstance();
        jc.a();
        VersionNameCache.getInstance();
        LocaleInfo.getInstance();
        EventExecutor.getInstance();
    }

    public long getStartTime() {
        jn sessionInfo = getSessionInfo();
        if (sessionInfo != null) {
            return sessionInfo.c;
        }
        return 0;
    }

    public long getEndTime() {
        jn sessionInfo = getSessionInfo();
        if (sessionInfo != null) {
            return sessionInfo.e;
        }
        // With no session info this returns -1, unlike getStartTime, which returns 0.
        return -1;
    }

    /**
     * Returns elapsed-realtime milliseconds since field d_5, forced strictly above the last value
     * kept in g. For example, with g at 500 and 500 ms elapsed, it returns 501; with 620 ms
     * elapsed, it returns 620.
     */
    public long nextTimestamp() {
        jn sessionInfo = getSessionInfo();
        if (sessionInfo != null) {
            // The lock keeps the check-and-update of g atomic, so two callers never get the same
            // value.
            synchronized (sessionInfo) {
                long elapsedRealtime = SystemClock.elapsedRealtime() - sessionInfo.d_5;
                if (elapsedRealtime <= sessionInfo.g) {
                    sessionInfo.g++;
                    elapsedRealtime = sessionInfo.g;
                }
                sessionInfo.g = elapsedRealtime;
                return sessionInfo.g;
            }
        }
        return 0;
    }

    public final jn getSessionInfo() {
        ComponentList components = ModuleManager.getInstance().getComponents();
        // Without a component list there is no session info, and the getters use their defaults.
        if (components == null) {
            return null;
        }
        return (jn) components.get(jn.class);
    }
}
