/*
 * Builds session reports and passes them on for storage and upload. flush drains the events from
 * Analytics and the errors from the session store, then turns them into one report numbered in
 * sequence and queues it in sessions. saveSessions then moves every queued report's bytes to the
 * data sender. The session start and time are shared with updateSession and guarded by the agent's
 * own lock.
 */
package analytics.store;

import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The agent that turns what the app logged (Analytics) and the errors the store recorded into
 * session reports, and hands each report to its data sender, which keeps it on disk and uploads
 * it.
 */
public class AnalyticsAgent implements SessionController {
    public static final String TAG = AnalyticsAgent.class.getSimpleName();
    private static AnalyticsAgent instance;

    public final String agentKey = "guide-android";
    public String userId;
    public String originName;
    public String originVersion;
    public Map<String, String> originParams;
    public Map<String, String> sessionProperties;
    public Map<String, String> launchParams;
    public int sessionFlags;
    public int appState;
    public boolean shouldEndSession;
    public final List<SessionReport> sessions = new ArrayList<>();
    public final AnalyticsDataSender dataSender;
    public long sessionStart;
    public long sessionTime;
    /**
     * Pre-incremented in flush, so the first report gets 1.
     */
    private int reportIndex;

    private AnalyticsAgent() {
        // Both start at the same instant, so a report made before any updateSession has an elapsed
        // time of 0.
        sessionStart = sessionTime = AppContext.getInstance().getTimestamp();
        dataSender = new AnalyticsDataSender(agentKey);
    }

    public static synchronized AnalyticsAgent getInstance() {
        if (instance == null) {
            instance = new AnalyticsAgent();
        }
        return instance;
    }

    /** Builds a report of the events and errors collected since the last one and hands it on. */
    @Override
    public void flush() {
        List<Analytics.Event> events = Analytics.takeEvents();
        SessionStore store = SingletonHolder.getInstance().getSessionStore();
        List<CrashReport> errors;
        int errorCount;
        synchronized (store) {
            // The errors are copied and cleared under the store's lock so each one is reported
            // once.
            errors = new ArrayList<>(store.errors);
            store.errors.clear();
            errorCount = store.errorCount;
        }
        // With nothing new, no report is made and reportIndex does not advance.
        if (events.isEmpty() && errors.isEmpty()) {
            return;
        }
        synchronized (this) {
            SessionReportData data = new SessionReportData();
            data.reportId = UUID.randomUUID().toString();
            data.apiKey = agentKey;
            data.platformVersion = Build.VERSION.RELEASE;
            data.agentVersion = String.valueOf(AgentInfo.getAgentVersion());
            data.platform = "Android";
            data.extraInfo = VersionNameCache.getInstance().readVersionName();
            data.startTime = sessionStart;
            // elapsedTime runs up to the last updateSession and duration up to now; a start of
            // 1000, a session time of 4000 and a current time of 9000 give 3000 and 8000.
            data.elapsedTime = sessionTime - sessionStart;
            data.duration = AppContext.getInstance().getTimestamp() - sessionStart;
            data.reportIndex = ++reportIndex;
            data.events = new ArrayList<>();
            data.eventsBank = new HashMap<>();
            for (Analytics.Event event : events) {
                // Each record's index is its position in the report, and its time is relative to
                // the session start.
                data.events.add(new EventRecord(data.events.size(), event.name, event.params, event.timestamp - sessionStart));
                // Events logged as open, click, open get indexes 0, 1 and 2, and eventsBank ends
                // with open counted 2 and click counted 1.
                EventCounter counter = data.eventsBank.get(event.name);
                if (counter == null) {
                    counter = new EventCounter();
                    data.eventsBank.put(event.name, counter);
                }
                counter.count++;
            }
            data.errorLog = errors;
            data.hasErrors = !errors.isEmpty();
            data.errorCount = errorCount;
            try {
                sessions.add(new SessionReport(data));
            } catch (IOException e) {
                Log.log(6, TAG, "Error creating analytics session report: " + e);
            }
        }
        saveSessions();
    }

    /** Hands the built reports to the data sender. */
    public void saveSessions() {
        List<SessionReport> reports;
        synchronized (this) {
            reports = new ArrayList<>(sessions);
            // Taking and clearing under the lock lets flush queue new reports while these are
            // being sent.
            sessions.clear();
        }
        for (SessionReport report : reports) {
            // Reports without bytes are skipped; every report is sent under the agent key and the
            // block name main.
            if (report != null && report.bytes != null) {
                dataSender.send(report.bytes, agentKey, "main");
            }
        }
    }

    /** Moves the agent's session time to time; a start also makes it the session start. */
    public static void updateSession(AnalyticsAgent agent, boolean start, long time) {
        // This is the same lock flush builds under, so a report never reads a half-updated start
        // and time.
        synchronized (agent) {
            if (start) {
                agent.sessionStart = time;
            }
            agent.sessionTime = time;
        }
    }

    /** Timer task that starts the agent's session from the library queue. */
    public static class AgentTimerTask extends TimerTask {
        public final AnalyticsAgent agent;

        public AgentTimerTask(AnalyticsAgent agent) {
            this.agent = agent;
        }

        @Override
        public void run() {
            // The timer thread only posts; SessionStartTask itself runs on the library queue.
            SdkCore.core.post(new SessionStartTask(this));
        }
    }
}
