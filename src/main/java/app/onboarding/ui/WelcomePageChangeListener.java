/*
 * Keeps the welcome tutorial's header image and next-button text in step with the ViewPager. Each
 * selected page picks one string and one drawable, then sets them on the activity's ivHeader and
 * tvNext. Scroll callbacks are ignored.
 */
package app.onboarding.ui;

import androidx.viewpager.widget.ViewPager;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

public class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final WelcomeActivity activity;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageSelected(int position) {
        // Pages are counted from 1. Positions 0, 1 and 2 hit the first three cases, and position 3
        // or any higher one falls to the default. With six pages, for example, pages four to six
        // all show the fourth text and image.
        int page = position + 1;
        String buttonText = null;
        int resId;
        switch (page) {
            case 1:
                // resId first holds the string resource. Once the text is read, it is reused for
                // the drawable that is later set on ivHeader.
                resId = R.string.ob_tuto_button1;
                buttonText = this.activity.getString(resId);
                resId = R.drawable.shaka_sign_with_padding;
                break;
            case 2:
                resId = R.string.ob_tuto_button2;
                buttonText = this.activity.getString(resId);
                resId = R.drawable.location_marker_with_padding;
                break;
            case 3:
                resId = R.string.ob_tuto_button3;
                buttonText = this.activity.getString(resId);
                resId = R.drawable.van_with_padding;
                break;
            default:
                resId = R.string.ob_tuto_button4;
                buttonText = this.activity.getString(resId);
                resId = R.drawable.car_with_padding;
        }

        this.activity.ivHeader.setImageResource(resId);
        this.activity.tvNext.setText(buttonText);
    }

    public WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }
}
