package com.evvitra.guide.ui.tour.tourmenu.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;

import app.base.PresenterDialogFragment;

import java.util.Objects;

/**
 * Dialog explaining downloads over Wi-Fi; its close button is wired by the matching view binding.
 */
public class DownloadOverWifiInfoDialogFragment extends PresenterDialogFragment {

  /**
   * Called when the Activity's "onStart" is called.
   * It helps to set up the default size of a freshly created dialog.
   */
  @Override
  public void onStart() {
    super.onStart();
    //safety checks for dialog instance
    Dialog dialog = getDialog();
    if (dialog != null) {
      // Widens the window to full width, which the default dialog window does not fill;
      // requireNonNull fails fast if no window is attached yet.
      Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      // A transparent decor background lets the layout's own shape show instead of the default
      // dialog frame.
      dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
    }
  }

  /**
   * Called to have the fragment instantiate its user interface view.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.dialog_download_over_wifi, container, false);
    // Bind all the xml components to Java
    ButterKnife.bind(this, view);
    return view;
  }
}
