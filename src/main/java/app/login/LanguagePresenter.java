/*
 * Chooses which language code the splash view's language dialog opens with, then starts the sync
 * jobs and sends the view home. changeLanguage is the entry point: while a tour is active it only
 * passes the code to showMessage, otherwise it runs applyLanguage. Every choice reads the
 * supported languages from Prefs.
 */
package app.login;

import android.text.TextUtils;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.net.responses.Language;

import app.base.BasePresenter;
import app.common2.AppConstants;
import app.onboarding.ui.SplashView;
import app.sync.CheckpointSync;
import app.sync.LikeSync;
import app.sync.SyncManager;
import app.util.AppUtils;

import java.util.Objects;

public class LanguagePresenter extends BasePresenter<SplashView> {
    public final Prefs prefs;

    public void changeLanguage(String mLanguage) {
        ActiveTour currentTour = this.prefs.getCurrentTour();
        // A tour counts as active only with a non-negative id that isActive confirms; in that case
        // no dialog, sync or navigation happens here.
        if (currentTour.getTourId() >= 0 && currentTour.isActive(currentTour.getTourId())) {
            this.view.showMessage(mLanguage);
        } else {
            applyLanguage(mLanguage);
        }
    }

    public void applyLanguage(String mLanguage) {
        int i = 0;
        // The locale is only tried when the requested code is not supported, so a supported
        // requested language wins over a locale match at any index.
        boolean requestedSupported = !TextUtils.isEmpty(mLanguage) && isAppLanguage(mLanguage);
        // Example with supported [en, fr, de] and locale fr: requesting "de" skips fr at index 1
        // and opens "de" at index 2, while requesting "xx" opens "fr".
        while (true) {
            if (i < this.prefs.getAppLanguageLists().size()) {
                if (!TextUtils.isEmpty(mLanguage) && ((Language) this.prefs.getAppLanguageLists().get(i)).getCode().equalsIgnoreCase(mLanguage)) {
                    this.view.showLanguageDialog(mLanguage);
                    break;
                } else if (!requestedSupported && ((Language) this.prefs.getAppLanguageLists().get(i)).getCode().equalsIgnoreCase(AppUtils.getCurrentLocale().getLanguage())) {
                    this.view.showLanguageDialog(AppUtils.getCurrentLocale().getLanguage());
                    break;
                } else {
                    i++;
                }
            } else {
                // Reached when neither code matched any entry; "en" is used even if the list lacks
                // it.
                this.view.showLanguageDialog("en");
                break;
            }
        }
        Objects.requireNonNull(App.Companion);
        // Sync and the pending likes and checkpoints are sent on every path, right after the
        // dialog call and before navigateToHome.
        SyncManager.startSync(SyncManager.getInstance(), App.getAppContent());
        LikeSync.getInstance().sendPendingLikes();
        CheckpointSync.getInstance().sendPendingCheckpoints();
        String appConstant = AppConstants.APP_CONSTANT;
        this.view.navigateToHome();
    }

    public LanguagePresenter(Prefs prefs) {
        this.prefs = prefs;
    }

    private boolean isAppLanguage(String code) {
        for (int j = 0; j < this.prefs.getAppLanguageLists().size(); j++) {
            if (((Language) this.prefs.getAppLanguageLists().get(j)).getCode().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }
}
