/*
 * Shared base for fragments. It holds the preferences store, builds a Retrofit ApiService each
 * time the fragment attaches, reads the device's Android ID, and drives the host activity's
 * dialogs. The dialog helpers act only when the host is a BaseActivity2. onFragmentAction and
 * notifyActivityDetach show and hide the progress dialog, and onFragmentRefresh and
 * onFragmentResume show and hide the loading dialog.
 */
package app.base;

import android.content.Context;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;

/**
 * Implementa la setación común de todos los fragmentos de la aplicación.
 */
public abstract class AppFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * Access to the local data.
     */
    public final Prefs prefs = Prefs.getPrefs();

    /**
     * Null until onAttach builds it, so subclasses may use it only after the fragment is attached.
     */
    public ApiService apiService;

    public String getDeviceId() {
        // Reads through the application's content resolver, so it works even when the fragment has
        // no activity.
        return Settings.Secure.getString(App.instance.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        apiService = RemoteServiceHelper.getRetrofitInstance(getActivity()).create(ApiService.class);
    }

    public void notifyActivityDetach() {
        final BaseActivity2 baseActivity = getHostActivity();
        if (baseActivity != null)
            baseActivity.dismissProgressDialog();
    }

    /**
     * Returns true when the fragment no longer has a usable view or host activity.
     */
    public boolean isRefreshing() {
        // True as soon as any one of these holds, so late callbacks can check it before touching
        // views.
        return isRemoving() || getActivity() == null || isDetached() || !isAdded() ||
                getView() == null;
    }

    public BaseActivity2 getHostActivity() {
        FragmentActivity hostActivity = getActivity();
        // Any other host, or no host at all, gives null, and every dialog helper here then does
        // nothing.
        if (hostActivity instanceof BaseActivity2)
            return (BaseActivity2) hostActivity;
        return null;
    }

    public void onFragmentAction() {
        BaseActivity2 baseActivity = getHostActivity();
        if (baseActivity != null)
            baseActivity.showProgressDialog();
    }

    public void onFragmentRefresh() {
        BaseActivity2 baseActivity = getHostActivity();
        if (baseActivity != null)
            baseActivity.showLoadingDialog();
    }

    public void onFragmentResume() {
        BaseActivity2 baseActivity = getHostActivity();
        if (baseActivity != null)
            baseActivity.dismissLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
