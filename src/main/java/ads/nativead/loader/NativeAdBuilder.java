/*
 * Collects the settings for a native ad loader through setter calls, then build() passes the
 * current values to a new NativeAdRequester. Single listeners and options are copied into the
 * requester at build time, so later setter calls don't reach it. The two template maps are handed
 * over as the same objects, so templates added after build() are still seen by every requester
 * built from this builder.
 */
package ads.nativead.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import ad.webview.AdSession2;
import ad.webview.ContentAdListener;
import ad.webview.CustomClickListener;
import ad.webview.CustomTemplateListener;
import ad.webview.ImageListener;
import ad.webview.KeepAnnotation;

import ads.loader.AdListener;
import ads.loader.CorrelationIdProvider;
import ads.loader.IAdLoader;
import ads.loader.INativeAdEngine;

import androidx.collection.SimpleArrayMap;

@KeepAnnotation
public class NativeAdBuilder extends INativeAdEngine.AdEngineStub {
	public final Context context;
	public final String adUnitId;
	public final AdSession2 adSizeInfo;
	public final VersionInfoParcel versionInfo;
	public ImageListener imageListener;
	public ContentAdListener contentAdListener;
	public AdListener adListener;
	/**
	 * Both maps are keyed by template id and filled together by addCustomTemplate, so they always
	 * hold the same set of keys.
	 */
	public SimpleArrayMap<String, CustomTemplateListener> customTemplateListeners;
	public SimpleArrayMap<String, CustomClickListener> customClickListeners;
	public NativeAdOptionsParcel nativeAdOptions;
	public CorrelationIdProvider mediationListener;
	public final TaskRunner taskRunner;

	/**
	 * Every listener and the options start as null and stay null unless a setter is called;
	 * build() passes any nulls on as they are.
	 */
	public NativeAdBuilder(Context context, String adUnitId, AdSession2 adSizeInfo, VersionInfoParcel versionInfo, TaskRunner taskRunner) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adSizeInfo = adSizeInfo;
		this.versionInfo = versionInfo;
		this.customTemplateListeners = new SimpleArrayMap<>();
		this.customClickListeners = new SimpleArrayMap<>();
		this.taskRunner = taskRunner;
	}

	@Override
	public IAdLoader build() {
		return new NativeAdRequester(this.context, this.adUnitId, this.adSizeInfo, this.versionInfo, this.adListener, this.imageListener, this.contentAdListener, this.customTemplateListeners, this.customClickListeners, this.nativeAdOptions, this.mediationListener, this.taskRunner);
	}

	@Override
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void addCustomTemplate(String templateId, CustomTemplateListener templateListener, CustomClickListener clickListener) {
		// isEmpty is true for both null and "", so either value is rejected before either map
		// changes.
		if (TextUtils.isEmpty(templateId)) {
			throw new IllegalArgumentException("Custom template ID for native custom template ad is empty. Please provide a valid template id.");
		} else {
			// Putting an id that is already present replaces its earlier listeners in both maps,
			// leaving one entry per id.
			this.customTemplateListeners.put(templateId, templateListener);
			this.customClickListeners.put(templateId, clickListener);
		}
	}

	@Override
	public void setImageListener(ImageListener imageListener) {
		this.imageListener = imageListener;
	}

	@Override
	public void setNativeAdOptions(NativeAdOptionsParcel nativeAdOptions) {
		this.nativeAdOptions = nativeAdOptions;
	}

	@Override
	public void setContentAdListener(ContentAdListener contentAdListener) {
		this.contentAdListener = contentAdListener;
	}

	@Override
	public void setMediationListener(CorrelationIdProvider mediationListener) {
		this.mediationListener = mediationListener;
	}
}
