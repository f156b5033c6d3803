/*
 * Click handler on the home screen that opens AudioTestActivity for the last active tour id from
 * the fragment's Prefs; the clicked item itself is not used.
 */
package app.view.tours;

import android.content.Context;
import android.content.Intent;

import com.evvitra.guide.ui.home.views.HomeFragment;
import com.evvitra.guide.ui.tour.audiotest.views.AudioTestActivity;

import app.ui.adapter.ItemAdapter;

public final class AudioTestClickListener implements ItemAdapter.OnItemClickListener {
    public final HomeFragment fragment;

    public AudioTestClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onItemClick(Object item) {
        HomeFragment fragment = this.fragment;
        Context activity = fragment.getActivity();
        int lastActiveTourId = fragment.prefs.getLastActiveTourId();
        Intent intent = new Intent(activity, AudioTestActivity.class);
        // The tour id is passed as an int extra under this key, and the activity is started from
        // the fragment's host activity.
        intent.putExtra("com.evvitra.guide.extra.tour.id", lastActiveTourId);
        activity.startActivity(intent);
    }
}
