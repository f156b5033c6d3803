/*
 * Returns the base request list unchanged unless signals are present and the inherited enabled
 * flag is set. In that case it appends one StringMetricTask after the base tasks.
 */
package ad.webview;

import android.content.Context;

import com.google.android.gms.internal.zzad;
import com.google.android.gms.internal.zzaf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AdRequestBuilder extends BaseRequestBuilder {

    public AdRequestBuilder(Context context, String adUnitId, boolean isAdMob) {
        super(context, adUnitId, isAdMob);
    }

    @Override
    public List<Callable<Void>> buildRequestList(AdRequestParams params, zzaf.zza info, zzad.zza timeoutRequest) {
        // Both conditions are needed for the extra task; missing signals alone keep the base
        // behaviour.
        if (params.signals == null || !enabled) {
            return super.buildRequestList(params, info, timeoutRequest);
        }

        List<Callable<Void>> callables = new ArrayList<>();
        // The base tasks keep their order ahead of the appended task.
        callables.addAll(super.buildRequestList(params, info, timeoutRequest));

        // The string and numeric arguments go to the task as given, together with the request
        // params and info.
        callables.add(new StringMetricTask(params, "VX9MrvHztGVmqQTTWxSZkJ73owIVOtYaZchCfsNMvtUeXKtUxi0Qcz+KKQxI08bI",
                "JKwr/jWQAGiOfzioCYTXagRIrXFCbaU5iQDToiIZWP8=", info, Integer.MIN_VALUE, 24));
        return callables;
    }

    public static final int NO_FLAGS = 0;
}
