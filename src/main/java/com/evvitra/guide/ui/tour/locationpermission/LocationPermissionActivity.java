/*
 * Shows a location request screen whose presenter closes it once location access exists. Both the
 * permission dialog result and the return from system settings lead to
 * Presenter.onPermissionResult, which reads the current grant state again instead of using the
 * dialog's arrays. A grant ends the screen with OK and the starting intent. A denial only reveals
 * a note and keeps the screen open, while the skip path ends with RESULT_CANCELED.
 */
package com.evvitra.guide.ui.tour.locationpermission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evvitra.guide.maui.R;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.base.MvpView;
import app.common2.AppConstants;
import app.common2.RequestCodes;

import unnamed.LocationPermissionClickListener;

/**
 * Asks for location access before a tour starts. Returns RESULT_OK once fine or coarse location
 * is granted, RESULT_CANCELED when the user skips.
 */
public class LocationPermissionActivity extends BaseActivity2<LocationPermissionActivity.Presenter>
        implements MvpView {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public Object createPresenter() {
        return new Presenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_permission);
        findViewById(R.id.btnSkipLocation).setOnClickListener(new LocationPermissionClickListener(0, this));
        findViewById(R.id.btnAllowLocation).setOnClickListener(new LocationPermissionClickListener(1, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are only passed on to the base class.
        if (requestCode == AppConstants.LOCATION_PERMISSION_REQUEST) {
            presenter.onPermissionResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's system settings, where the user may have allowed location.
        if (requestCode == RequestCodes.appSettingsRequestCode) {
            // resultCode is ignored; the grant state itself is checked.
            presenter.onPermissionResult();
        }
    }

    /**
     * Either fine or coarse access is enough, so approximate location alone returns true.
     */
    public boolean isLocationGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Ends the screen with OK once location is granted, or skips it.
     */
    public static class Presenter extends BasePresenter<LocationPermissionActivity> {

        public void onSkipClicked() {
            // The presenter may be called when no view is attached; the click is then dropped.
            if (!isViewAttached()) {
                return;
            }
            view.setResult(RESULT_CANCELED);
            view.finish();
        }

        public void onPermissionResult() {
            if (!isViewAttached()) {
                return;
            }
            if (view.isLocationGranted()) {
                // The starting intent goes back as result data, so the caller gets its own extras
                // returned.
                view.setResult(RESULT_OK, view.getIntent());
                view.finish();
            } else {
                // A denial keeps the screen, with the note on what works without location.
                view.findViewById(R.id.tvPermissionDenied).setVisibility(View.VISIBLE);
            }
        }
    }
}
