/*
 * Receives the result of creating a Mapbox offline region, tells the owner's listeners, starts the
 * download and watches its status. On completion it clears the tracker's current region, records
 * in Prefs that the base map or the tour's map is installed, and reports 100 percent. For tour
 * maps it also reports download speed and percentage while the download runs. It uses the owner's
 * totalBytes and downloadedBytes fields as the previous speed sample and sets the tracker's static
 * region field.
 */
package app.common2;

import android.os.SystemClock;

import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.evvitra.guide.data.local.Prefs;

import java.util.ConcurrentModificationException;

public class OfflineRegionCallback implements OfflineManager.CreateOfflineRegionCallback
{
	public final OfflineDownloadTracker owner;
	public final boolean isBaseMap;
	public final String tourId;
	/**
	 * Position of this download, passed back with each progress, status and error notification.
	 */
	public final int index;

	public OfflineRegionCallback(final OfflineDownloadTracker owner, final boolean isBaseMap, final String tourId, final int index)
	{
		this.owner = owner;
		this.isBaseMap = isBaseMap;
		this.tourId = tourId;
		this.index = index;
	}

	@Override
	public void onCreate(final OfflineRegion offlineRegion)
	{
		try
		{
			// Listeners hear onFinished when the region is created, before any tiles download; if
			// the list changes during iteration, the remaining listeners are skipped.
			for (final OfflineDownloadTracker.DownloadListener listener : owner.listeners)
				listener.onFinished();
		}
		catch (final ConcurrentModificationException e)
		{
			e.printStackTrace();
		}
		// Activating the region starts the download whose status the observer below receives.
		offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
		offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver()
		{
			@Override
			public void onStatusChanged(final OfflineRegionStatus status)
			{
				if (status.isComplete())
				{
					OfflineDownloadTracker.instance.region = null;

					if (isBaseMap)
						Prefs.getPrefs().setIsBaseMapInstalled(true);
					else
						Prefs.getPrefs().setIsTourMapInstalled(tourId, true);

					OfflineDownloadTracker.notifyProgress(owner, index, 100);
					try
					{
						for (final OfflineDownloadTracker.DownloadListener listener : owner.listeners)
							listener.onStatus(index);
					}
					catch (final ConcurrentModificationException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					if (!isBaseMap)
					{
						// totalBytes of zero means no sample yet; from here on totalBytes holds
						// the last completed size and downloadedBytes the last elapsed time in
						// milliseconds.
						if (owner.totalBytes == 0)
						{
							owner.totalBytes = status.getCompletedResourceSize();
							owner.downloadedBytes = SystemClock.elapsedRealtime();
						}
						else
						{
							final long downloaded = SystemClock.elapsedRealtime();
							final long total = status.getCompletedResourceSize();
							final long downloadedDelta = downloaded - owner.downloadedBytes;
							final long bytesPerSlice = total - owner.totalBytes;
							final float downloadedDeltaS = downloadedDelta * 0.001f;

							// Speed is measured only once at least 5 s have passed: 2,500,000 more
							// bytes over 5.0 s gives 500,000 bytes per second.
							if (downloadedDeltaS >= 5)
							{
								final long speed = (long) ((bytesPerSlice) / (downloadedDeltaS));
								owner.downloadedBytes = downloaded;
								owner.totalBytes = total;

								// A negative speed is not reported.
								if (speed >= 0)
								{
									try
									{
										for (final OfflineDownloadTracker.DownloadListener listener : owner.listeners)
											listener.onBytes(speed);
									}
									catch (final ConcurrentModificationException e)
									{
										e.printStackTrace();
									}
								}
							}
						}

						// Percentage is completed over required resources, so 30 of 120 gives 25;
						// base maps get no percentage until completion.
						final double percentage = status.getRequiredResourceCount() >= 0 ? (100.0 * status.getCompletedResourceCount()) / status.getRequiredResourceCount() : 0.0;
						OfflineDownloadTracker.notifyProgress(owner, index, (int) percentage);
					}
				}
			}

			@Override
			public void onError(final OfflineRegionError error)
			{
				OfflineDownloadTracker.notifyError(owner, index, error.getMessage());
			}

			@Override
			public void mapboxTileCountLimitExceeded(final long limit)
			{
			}
		});

		// Set after the observer is installed, and cleared again when the download completes.
		OfflineDownloadTracker.instance.region = offlineRegion;
	}

	@Override
	public void onError(final String error)
	{
		// Region creation failed; the error is forwarded with this download's index.
		OfflineDownloadTracker.notifyError(owner, index, error);
	}
}
