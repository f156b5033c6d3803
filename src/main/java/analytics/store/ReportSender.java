/*
 * Keeps a queue of SessionState-typed reports, persists it through a FileStore and sends the
 * reports one at a time with backoff. The constructor registers for network events, then restores
 * stored reports on the executor and calls trySend. trySend starts a pass by setting nextIndex to
 * 0 and posting sendNext, which hands the next inactive report to sendReport. onReportSent marks
 * that report active and posts sendNext again. When no report is left, scheduleRetry prunes and
 * saves the queue and then reschedules trySend. The sender's monitor guards all of this shared
 * state.
 */
package analytics.store;

import com.flurry.sdk.ji;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ReportSender<ReportInfo extends SessionState> {
	public static long DEFAULT_DELAY = 10000;

	public abstract FileStore<List<ReportInfo>> createReportsSource();

	public abstract void sendReport(ReportInfo reportInfo);

	/**
	 * Reads the stored reports into the list.
	 */
	public void restoreReports(List<ReportInfo> reports) {
		// A null read means nothing is stored, so the list is left unchanged.
		List<ReportInfo> stored = reportsSource.read();
		if (stored != null) {
			reports.addAll(stored);
		}
	}

	/**
	 * Writes the list as the stored reports.
	 */
	public void saveReports(List<ReportInfo> reports) {
		reportsSource.write(new ArrayList<>(reports));
	}

	public boolean paused;
	public final List<ReportInfo> reports = new ArrayList<>();
	public final FileStore<List<ReportInfo>> reportsSource;
	public long currentDelay;
	public int nextIndex; // < 0 if idle; if >= 0 then it is index of the next
							// candidate

	public ReportSender() {
		ListenerRegistry.getInstance().addListener(
				"com.flurry.android.sdk.NetworkStateEvent", networkListener);

		reportsSource = createReportsSource();
		currentDelay = DEFAULT_DELAY;
		nextIndex = -1;
		AppContextHolder.executor.post((new Action() {
			@Override
			public void execute() {
				restoreReports(reports);

				trySend(ReportSender.this);
			}
		}));
	}

	public static void trySend(final ReportSender sender) {
		synchronized (sender) {
			// While a pass is running (nextIndex >= 0) or the sender is paused, this does nothing,
			// so network events and retries cannot start overlapping passes.
			if (sender.paused || sender.nextIndex >= 0) {
				return;
			}
			sender.removeExpired();
			if (sender.reports.isEmpty()) {
				sender.currentDelay = DEFAULT_DELAY;
				sender.nextIndex = -1;
			} else {
				sender.nextIndex = 0;
				AppContextHolder.executor
						.post(new SendNextOnResumeTask(sender));
			}
		}
	}

	public static void sendNext(final ReportSender sender) {
		synchronized (sender) {
			MathUtils.check();
			SessionState nextReport = null;
			// When this flag is false, no report is picked and the pass ends in scheduleRetry.
			if (ji.a().b) {
				while (sender.nextIndex < sender.reports.size()) {
					SessionState report = (SessionState) sender.reports.get(sender.nextIndex);
					sender.nextIndex++;
					if (!report.active) {
						nextReport = report;
						break;
					}
				}
			}
			if (nextReport == null) {
				sender.scheduleRetry();
			} else {
				sender.sendReport(nextReport);
			}
		}
	}

	public synchronized void onReportSent(ReportInfo reportInfo) {
		reportInfo.active = true;
		AppContextHolder.executor.post((new Action() {
			@Override
			public void execute() {
				ReportSender.sendNext(ReportSender.this);
			}
		}));
	}

	public final synchronized void scheduleRetry() {
		removeExpired();
		saveReports(reports);
		if (this.paused) {
			currentDelay = DEFAULT_DELAY;
		} else if (!reports.isEmpty()) {
			// The delay doubles before each wait: from the default of 10000 it goes to 20000, then
			// 40000. A pause or an empty queue resets it.
			currentDelay <<= 1;
			AppContextHolder.executor.postDelayed(retryTask, currentDelay);
		} else {
			currentDelay = DEFAULT_DELAY;
		}
		this.nextIndex = -1;
	}

	public final synchronized void removeExpired() {
		for (Iterator<ReportInfo> it = reports.iterator(); it.hasNext();) {
			SessionState report = it.next();
			// Removes active reports, reports whose count exceeds flags, and reports past
			// startedAt with a positive count; && binds tighter than ||.
			if (report.active || report.count > report.flags
					|| System.currentTimeMillis() > report.startedAt
					&& report.count > 0) {
				it.remove();
			}
		}
	}

	public final Runnable retryTask = new Action() {
		@Override
		public void execute() {
			trySend(ReportSender.this);
		}
	};

	public final EventListener<NetworkEvent> networkListener = new EventListener<NetworkEvent>() {
		@Override
		public void onEvent(Event2 n) {
			if (((NetworkEvent) n).connected) {
				trySend(ReportSender.this);
			}
		}
	};
}
