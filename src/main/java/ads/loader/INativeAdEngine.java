/*
 * Interface for a native ad loader builder: all configuration arrives through the setters, and
 * build then produces the IAdLoader. Its nested AdEngineStub is abstract and implements none of
 * the methods, so its subclasses must supply all of them.
 */
package ads.loader;

import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;

import ad.webview.ContentAdListener;
import ad.webview.CustomClickListener;
import ad.webview.CustomTemplateListener;
import ad.webview.ImageListener;

/** Builder of a native ad loader: collects listeners and options, then builds the IAdLoader. */
public interface INativeAdEngine {
    IAdLoader build();

    void setAdListener(AdListener adListener);

    /**
     * Registers a custom template's two listeners under its templateId.
     */
    void addCustomTemplate(String templateId, CustomTemplateListener templateListener, CustomClickListener clickListener);

    void setImageListener(ImageListener imageListener);

    void setNativeAdOptions(NativeAdOptionsParcel nativeAdOptions);

    void setContentAdListener(ContentAdListener contentAdListener);

    void setMediationListener(CorrelationIdProvider mediationListener);

    /** Base of the in-process builder. */
    abstract class AdEngineStub implements INativeAdEngine {
    }
}
