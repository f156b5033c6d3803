/*
 * Starts native ad loads through AdUtil.handler. Each loadAd posts a task that, under the lock,
 * creates a NativeAdEngine, gives it every listener and option, and starts its load. Only a weak
 * reference to the newest engine is kept, so isReady and getMediationName describe the last load.
 * They return false or null before any load, or once that engine has been collected. Because the
 * whole setup runs under the lock, the queries never see an engine between its creation and its
 * loadAd call.
 */
package ads.nativead.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import ad.webview.AdSession2;
import ad.webview.AdUtil;
import ad.webview.ContentAdListener;
import ad.webview.CustomClickListener;
import ad.webview.CustomTemplateListener;
import ad.webview.ImageListener;
import ad.webview.KeepAnnotation;

import ads.loader.AdListener;
import ads.loader.CorrelationIdProvider;
import ads.loader.IAdLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.collection.SimpleArrayMap;

@KeepAnnotation
public class NativeAdRequester extends IAdLoader.AdLoaderStub {
	public final Context context;
	public final String adUnitId;
	public final AdSession2 adSizeInfo;
	public final VersionInfoParcel versionInfo;
	public final ImageListener imageListener;
	public final ContentAdListener contentAdListener;
	public final SimpleArrayMap<String, CustomTemplateListener> customTemplateListeners;
	public final SimpleArrayMap<String, CustomClickListener> customClickListeners;
	public final NativeAdOptionsParcel nativeAdOptions;
	public final AdListener adListener;
	/**
	 * The reference is weak, so this requester does not keep an engine alive, and each loadAd
	 * replaces it with the newer engine.
	 */
	public WeakReference<NativeAdEngine> nativeAdRef;
	public final Object lock;
	public final List<String> availableAssets;
	public final CorrelationIdProvider mediationListener;
	public final TaskRunner taskRunner;

	public NativeAdRequester(Context context,
							 String adUnitId,
							 AdSession2 adSizeInfo,
							 VersionInfoParcel versionInfo,
							 AdListener adListener,
							 ImageListener imageListener,
							 ContentAdListener contentAdListener,
							 SimpleArrayMap<String, CustomTemplateListener> customTemplateListeners,
							 SimpleArrayMap<String, CustomClickListener> customClickListeners,
							 NativeAdOptionsParcel nativeAdOptions,
							 CorrelationIdProvider mediationListener,
							 TaskRunner taskRunner) {
		this.lock = new Object();
		this.context = context;
		this.adUnitId = adUnitId;
		this.adSizeInfo = adSizeInfo;
		this.versionInfo = versionInfo;
		this.adListener = adListener;
		this.contentAdListener = contentAdListener;
		this.imageListener = imageListener;
		this.customTemplateListeners = customTemplateListeners;
		this.customClickListeners = customClickListeners;
		this.nativeAdOptions = nativeAdOptions;
		// Must stay after the listener fields are set, because buildAssetList reads them. Moved
		// earlier, the listeners would still be null and customTemplateListeners.size() would throw.
		this.availableAssets = this.buildAssetList();
		this.mediationListener = mediationListener;
		this.taskRunner = taskRunner;
	}

	// Codes of the native ad formats this loader has listeners for
	public final List<String> buildAssetList() {
		// For example, a content listener plus one custom template but no image listener gives
		// ["1", "3"].
		ArrayList<String> list = new ArrayList<>();
		if (this.contentAdListener != null) {
			list.add("1");
		}

		if (this.imageListener != null) {
			list.add("2");
		}

		// The map is shared with the builder, so a template added there after construction also
		// counts here.
		if (this.customTemplateListeners.size() > 0) {
			list.add("3");
		}

		return list;
	}

	@Override
	public void loadAd(final AdRequestParcel adRequestParcel) {
		// The engine is made later, on the handler. Until the task runs, isReady still reports on
		// the previous engine, or returns false if there is none.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				synchronized(NativeAdRequester.this.lock) {
					NativeAdEngine nativeAd = new NativeAdEngine(NativeAdRequester.this.context, NativeAdRequester.this.taskRunner, AdSizeParcel.k(), NativeAdRequester.this.adUnitId, NativeAdRequester.this.adSizeInfo, NativeAdRequester.this.versionInfo);
					NativeAdRequester.this.nativeAdRef = new WeakReference<>(nativeAd);
					nativeAd.setImageListener(NativeAdRequester.this.imageListener);
					nativeAd.setContentAdListener(NativeAdRequester.this.contentAdListener);
					nativeAd.setCustomTemplateListeners(NativeAdRequester.this.customTemplateListeners);
					nativeAd.setAdListener(NativeAdRequester.this.adListener);
					nativeAd.setCustomClickListeners(NativeAdRequester.this.customClickListeners);
					// The list is rebuilt instead of reading availableAssets, so templates added
					// to the shared map since construction are included.
					nativeAd.setAvailableAssets(NativeAdRequester.this.buildAssetList());
					nativeAd.setNativeAdOptions(NativeAdRequester.this.nativeAdOptions);
					nativeAd.setMediationListener(NativeAdRequester.this.mediationListener);
					// The load starts only after every listener and option is set, so its
					// callbacks find them in place.
					nativeAd.loadAd(adRequestParcel);
				}
			}
		};
		AdUtil.handler.post(runnable);
	}

	@Override
	public boolean isReady() {
		synchronized(this.lock) {
			if (this.nativeAdRef != null) {
				NativeAdEngine engine = this.nativeAdRef.get();
				// An engine that has been collected and one that is not yet ready both give false.
				return engine != null && engine.ready;
			} else {
				return false;
			}
		}
	}

	@Override
	public String getMediationName() {
		synchronized(this.lock) {
			if (this.nativeAdRef != null) {
				NativeAdEngine engine = this.nativeAdRef.get();
				// Returns null when the weakly held engine has been collected.
				return engine != null ? engine.getMediationName() : null;
			} else {
				return null;
			}
		}
	}
}
