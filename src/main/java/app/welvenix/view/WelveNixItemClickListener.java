/*
 * Item click listener for the other-islands list. It takes the MoreTabItem behind the clicked row
 * from the fragment's tabsAdapter and starts WelveNixActivity with it as an intent extra.
 */
package app.welvenix.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvitra.guide.activity.WelveNixActivity;
import com.evvitra.guide.model.MoreTabItem;
import com.evvitra.guide.ui.welvenix.views.OtherIslandsFragment;

public final class WelveNixItemClickListener implements AdapterView.OnItemClickListener {
    public final OtherIslandsFragment fragment;

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OtherIslandsFragment otherIslandsFragment = this.fragment;
        // the list has a header row, so adapter positions are shifted by one
        MoreTabItem item = (MoreTabItem) otherIslandsFragment.tabsAdapter.getItem(position - 1);
        Context context = otherIslandsFragment.getActivity();
        Intent intent = new Intent(context, WelveNixActivity.class);
        // The receiving activity must read the item under this same key. putExtra accepts a
        // MoreTabItem only if it is Parcelable or Serializable.
        intent.putExtra("com.evvitra.guide.more.tab.item.extra", item);
        context.startActivity(intent);
    }

    public WelveNixItemClickListener(OtherIslandsFragment fragment) {
        this.fragment = fragment;
    }
}
