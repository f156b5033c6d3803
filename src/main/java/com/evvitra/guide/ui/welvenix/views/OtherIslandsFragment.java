/*
 * Lists the app's sorted tabs in a parallax list with a fixed header and a footer spacer.
 * onActivityCreated calls hideLoading through the presenter's view, and that call builds the
 * header, footer and adapter once. showOtherIslands refills the adapter and is called on each
 * resume and for some ToggleFlag events. The fragment is on the event bus only between onResume
 * and onPause.
 */
package com.evvitra.guide.ui.welvenix.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.base.AppFragment;
import app.welvenix.presenter.OtherIslandsPresenter;
import app.welvenix.view.WelveNixItemClickListener;
import app.welvenix.view.OtherIslandsView;
import app.ui.adapter.MoreTabAdapter;
import app.analytics.EventBus;
import app.analytics.ToggleFlag;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.squareup.otto.Subscribe;


public class OtherIslandsFragment extends AppFragment implements OtherIslandsView {
    public MoreTabAdapter tabsAdapter;
    @BindView(R.id.listView)
    public ParallaxListView listView;

    @Override
    public Object createPresenter() {
        return new OtherIslandsPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // tabsAdapter is created only in hideLoading, so that call has to happen before onResume
        // calls showOtherIslands.
        super.onActivityCreated(savedInstanceState);

        ((OtherIslandsPresenter) presenter).view.hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so events reach this fragment only while
        // it is resumed.
        EventBus.unregisterQuietly(this);
    }

    @Subscribe
    public void onDataUpdated(ToggleFlag event) {
        // Updates that arrive during a refresh are dropped rather than queued.
        if (isRefreshing())
            return;

        // Only a disabled flag reloads the list; an enabled one is ignored.
        if (!event.enabled) {
            ((OtherIslandsPresenter) presenter).view.showOtherIslands();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerQuietly(this);
        ((OtherIslandsPresenter) presenter).view.showOtherIslands();
    }

    @Override
    public void showOtherIslands() {
        // The adapter gets a new sorted list each time, and the notify call redraws the rows.
        tabsAdapter.items = App.getAppContent().getSortedTabs();
        tabsAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View otherAppsHeader = layoutInflater.inflate(R.layout.header_other_apps, null);
        // The header is inflated without a parent, so it is given list-compatible layout params
        // here.
        otherAppsHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header is passed false for selectable, so tapping it does nothing.
        listView.addHeaderView(otherAppsHeader, null, false);
        tabsAdapter = new MoreTabAdapter(App.getAppContent().getSortedTabs());
        View audioBar = LayoutInflater.from(getActivity()).inflate(R.layout.spacer, null);
        // The footer is a spacer whose height is the min_audio_bar_size dimension; it also cannot
        // be selected.
        audioBar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.min_audio_bar_size)));
        listView.addFooterView(audioBar, null, false);
        // The header and footer are added before setAdapter.
        listView.setAdapter(tabsAdapter);
        listView.setOnItemClickListener(new WelveNixItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_islands, container, false);
        // Binding here fills listView before onActivityCreated uses it.
        ButterKnife.bind(this, view);
        return view;
    }
}
