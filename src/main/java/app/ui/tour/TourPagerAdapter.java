/*
 * Supplies the pages of a tour tutorial pager, choosing fragments and their arguments from the
 * TourButton. Walking tours get five pages and other tours six: both start with a welcome page and
 * tips 1 to 3, then walking tours end on the final tip at position 4, while other tours show tip 4
 * before the final tip at position 5. The tour type is compared case-insensitively with "walking"
 * in getItem, getCount and the constructor, which also writes the count to the static pageCount.
 */
package app.ui.tour;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.TourTutorialTip1Fragment;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.TourTutorialTip3Fragment;
import com.evvitra.guide.ui.tour.tourtutorial.views.fragments.TourTutorialTip4Fragment;

import app.tour.tutorial.tips.Tip2Fragment;
import app.tour.tutorial.tips.Tip5Fragment;
import app.tour.tutorial.tips.WelcomeFragment2;
import app.ui.adapter.CachedFragmentPagerAdapter;

public class TourPagerAdapter extends CachedFragmentPagerAdapter {
    public final TourButton tourButton;
    public final Context context;
    /**
     * This is static, so it holds the count from the most recently constructed adapter.
     */
    public static int pageCount;

    @Override
    public Fragment getItem(int position) {
        // Worked out again on each call from the tour button, so it agrees with getCount for the
        // same tour type.
        boolean isWalkingTour = "walking".equalsIgnoreCase(tourButton.getTourType());
        Bundle bundle;
        Fragment fragment;
        switch (position) {
            case 0:
                String tourTitle = tourButton.getTitle();
                bundle = new Bundle();
                // The tour title fills the welcome template, and the show-tip-number extra is
                // false here, where the final tip sets it to true.
                bundle.putString("com.evvitra.guide.screen.title.extra", context.getString(R.string.title_welcome_template, tourTitle));
                bundle.putBoolean("com.evvitra.guide.fragment.tour.tutorial.show.tip.number.extra", false);
                fragment = new WelcomeFragment2();
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                bundle = new Bundle();
                bundle.putString("com.evvitra.guide.screen.title.extra",
                        context.getString(isWalkingTour ? R.string.title_tip1_2 : R.string.title_tip1));
                bundle.putInt("com.evvitra.guide.fragment.tour.tutorial.tip.number.extra", 1);
                bundle.putBoolean("com.evvitra.guide.fragment.tour.tutorial.is.walking.tour.extra", isWalkingTour);
                fragment = new TourTutorialTip1Fragment();
                fragment.setArguments(bundle);
                return fragment;
            case 2:
                bundle = new Bundle();
                bundle.putString("com.evvitra.guide.screen.title.extra", context.getString(R.string.title_tip2));
                bundle.putInt("com.evvitra.guide.fragment.tour.tutorial.tip.number.extra", 2);
                fragment = new Tip2Fragment();
                fragment.setArguments(bundle);
                return fragment;
            case 3:
                bundle = new Bundle();
                bundle.putString("com.evvitra.guide.screen.title.extra", context.getString(R.string.title_tip3));
                bundle.putInt("com.evvitra.guide.fragment.tour.tutorial.tip.number.extra", 3);
                bundle.putBoolean("com.evvitra.guide.fragment.tour.tutorial.is.walking.tour.extra", isWalkingTour);
                fragment = new TourTutorialTip3Fragment();
                fragment.setArguments(bundle);
                return fragment;
            case 4:
                // For walking tours the final tip takes position 4 and is numbered 4, so
                // TourTutorialTip4Fragment is skipped: a "Walking" tour yields welcome, tip 1, tip
                // 2, tip 3 and the final tip.
                if (isWalkingTour) {
                    return createFinalTipFragment(4, true);
                }
                bundle = new Bundle();
                bundle.putString("com.evvitra.guide.screen.title.extra", context.getString(R.string.title_tip4));
                bundle.putInt("com.evvitra.guide.fragment.tour.tutorial.tip.number.extra", 4);
                fragment = new TourTutorialTip4Fragment();
                fragment.setArguments(bundle);
                return fragment;
            case 5:
                // Only requested for non-walking tours, since getCount caps walking tours at 5
                // pages; the final tip is numbered 5 here.
                return createFinalTipFragment(5, true);
            default:
                // Any position outside the page range gets null.
                return null;
        }
    }

    /**
     * Builds the last page with the tour id, the final-tip title, the given tip number (4 for
     * walking tours, 5 otherwise) and the show-tip-number flag, which both callers pass as true.
     */
    public final Fragment createFinalTipFragment(int tipNumber, boolean showTipNumber) {
        int tourId = tourButton.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvitra.guide.extra.tour.id", tourId);
        bundle.putString("com.evvitra.guide.screen.title.extra", context.getString(R.string.title_tip5));
        bundle.putInt("com.evvitra.guide.fragment.tour.tutorial.tip.number.extra", tipNumber);
        bundle.putBoolean("com.evvitra.guide.fragment.tour.tutorial.show.tip.number.extra", showTipNumber);
        Fragment fragment = new Tip5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public TourPagerAdapter(FragmentManager fm, TourButton tourButton, Context context) {
        super(fm);
        this.tourButton = tourButton;
        this.context = context;
        boolean isWalkingTour = "walking".equalsIgnoreCase(tourButton.getTourType());
        // getCount works out the value again instead of reading this field.
        pageCount = isWalkingTour ? 5 : 6;
    }

    @Override
    public int getCount() {
        // Has to agree with the positions getItem handles: 0 to 4 for walking tours, 0 to 5 for
        // the rest.
        return "walking".equalsIgnoreCase(tourButton.getTourType()) ? 5 : 6;
    }
}
