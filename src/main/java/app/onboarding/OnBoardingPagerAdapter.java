/*
 * Supplies four onboarding pages, each a new OnBoardingTutorialFragment carrying its position, 0
 * to 3, in its arguments.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvitra.guide.ui.onboarding.views.OnBoardingTutorialFragment;

import androidx.fragment.app.FragmentPagerAdapter;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment; the adapter keeps no pages itself.
        Fragment onBoardingTutorialFragment = new OnBoardingTutorialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvitra.guide.int.extra", position);
        onBoardingTutorialFragment.setArguments(bundle);
        return onBoardingTutorialFragment;
    }

    public OnBoardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
