/*
 * Builds a session report under the agent's lock. It uses the agent's fields, the default locale
 * and time zone, the real display size and the current config. It then replaces the agent's
 * session list with that single report and saves it. If SessionReport throws IOException, a
 * warning is logged and the list ends up holding one null entry.
 */
package analytics.store;

import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.flurry.sdk.jn;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NewSessionTask extends Action {
    public final int sessionIndex;
    public final long timestamp;
    public final AnalyticsAgent agent;
    public final long startTime;
    public final long endTime;


    public NewSessionTask(AnalyticsAgent agent, long startTime, long endTime, long timestamp, int sessionIndex) {
        this.agent = agent;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.sessionIndex = sessionIndex;
    }


    @Override
    public void execute() {
        SessionReport report;
        // The agent's fields are read while holding its monitor, so they are consistent with other
        // code that locks on the agent.
        synchronized (agent) {
            SessionReportData data = new SessionReportData();
            data.sdkVersion = VersionNameCache.getInstance().readVersionName();
            data.startTime = startTime;
            data.endTime = endTime;
            data.timestamp = timestamp;
            data.agentKey = agent.agentKey;
            jn sessionInfo = SessionManager.getInstance().getSessionInfo();
            if (sessionInfo != null) {
                synchronized (sessionInfo) {
                }
            }
            report = null;
            data.idSource = null;
            jn sessionInfo2 = SessionManager.getInstance().getSessionInfo();
            if (sessionInfo2 != null) {
                synchronized (sessionInfo2) {
                }
            }
            data.idValue = null;
            jn sessionInfo3 = SessionManager.getInstance().getSessionInfo();
            Map<String, String> map = null;
            // params takes the map in field h of the current session info, read under that
            // object's lock. It is null when there is no session info.
            if (sessionInfo3 != null) {
                synchronized (sessionInfo3) {
                    map = sessionInfo3.h;
                }
            }
            data.params = map;
            LocaleInfo.getInstance();
            // This gives language and country joined by "_", for example "en_US". A locale with no
            // country gives "en_".
            data.locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
            LocaleInfo.getInstance();
            data.timeZone = TimeZone.getDefault().getID();
            data.sessionIndex = sessionIndex;
            // getRealSize reports the full display size, without subtracting system decorations.
            Display defaultDisplay = ((WindowManager) SdkCore.core.context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            int x = point.x;
            int y = point.y;
            // A square screen gives 3, width less than height gives 1, and otherwise 2. For
            // example, 1080x1920 gives 1 and 1920x1080 gives 2.
            if (x == y) {
                data.orientation = 3;
            } else if (x < y) {
                data.orientation = 1;
            } else {
                data.orientation = 2;
            }
            // A null userId is sent as an empty string.
            data.userId = agent.userId == null ? "" : agent.userId;
            data.config = ConfigManager.getInstance().getConfig();
            data.reserved = 0;
            data.originName = agent.originName;
            data.originVersion = agent.originVersion;
            data.originParams = agent.originParams;
            data.sessionProperties = agent.sessionProperties;
            data.launchParams = agent.launchParams;
            data.sessionFlags = agent.sessionFlags;
            data.appState = agent.appState;
            try {
                report = new SessionReport(data);
            } catch (IOException e) {
                String str = "Error creating analytics session report: " + e;
            }
            if (report == null) {
                Log.log(5, AnalyticsAgent.TAG, "New session report wasn't created");
            }
        }
        // The list update and save happen outside the agent lock, after the report is built.
        agent.sessions.clear();
        agent.sessions.add(report);
        agent.saveSessions();
    }


}
