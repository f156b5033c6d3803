/*
 * Runnable that wires up the welcome pager. It sets the given adapter, attaches the page indicator
 * to the pager and registers WelcomePageChangeListener. All of this is skipped when the activity's
 * obtViewPager is null.
 */
package app.onboarding.ui;

import androidx.viewpager.widget.ViewPager;

import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

import app.onboarding.OnBoardingPagerAdapter;

public final class WelcomePagerSetupRunnable implements Runnable {
    public final WelcomeActivity activity;
    public final OnBoardingPagerAdapter adapter;

    public final void run() {
        WelcomeActivity welcomeActivity = this.activity;
        OnBoardingPagerAdapter pagerAdapter = this.adapter;
        ViewPager viewPager = welcomeActivity.obtViewPager;
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            welcomeActivity.pagerIndicator.setViewPager(welcomeActivity.obtViewPager);
            viewPager = welcomeActivity.obtViewPager;
            ViewPager.OnPageChangeListener pageChangeListener = new WelcomePageChangeListener(welcomeActivity);
            // addOnPageChangeListener adds rather than replaces, so running this twice registers
            // two listeners that both update the header and button.
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

    }

    public WelcomePagerSetupRunnable(WelcomeActivity activity, OnBoardingPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
}
