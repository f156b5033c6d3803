/*
 * Fills all nine view fields of the download row holder from the row's view. ButterKnife looks the
 * views up by id, type-checks them, and assigns them to the holder's public fields. Any id absent
 * from the layout, or bound to a view of the wrong class, throws before the holder is used. The
 * row layout therefore has to carry every one of these ids, with matching view classes, for the
 * holder to be built at all.
 */
package com.evvitra.guide.ui.home.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class TalveRixAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
  public TalveRixAdapter$ListItemViewHolder_ViewBinding(TalveRixAdapter.ListItemViewHolder target,
      View source) {
    target.textTitle = Utils.castView(Utils.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'", TextView.class);
    target.textStatus = Utils.castView(Utils.findRequiredView(source, R.id.text_status, "field 'textStatus'"), R.id.text_status, "field 'textStatus'", TextView.class);
    // Both the preview and previewLayer ids must be AppCompatImageViews. Otherwise castView throws
    // and the holder is never created.
    target.preview = Utils.castView(Utils.findRequiredView(source, R.id.preview, "field 'preview'"), R.id.preview, "field 'preview'", AppCompatImageView.class);
    target.previewLayer = Utils.castView(Utils.findRequiredView(source, R.id.previewLayer, "field 'previewLayer'"), R.id.previewLayer, "field 'previewLayer'", AppCompatImageView.class);
    target.progressView = Utils.castView(Utils.findRequiredView(source, R.id.view_progress, "field 'progressView'"), R.id.view_progress, "field 'progressView'", ProgressBar.class);
    // castView is skipped because the field is declared as a plain View, so any view class with
    // this id fits.
    target.textReady = Utils.findRequiredView(source, R.id.text_ready, "field 'textReady'");
    target.ivDownload = Utils.castView(Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload'"), R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    // llDownload and llProgress must be FrameLayouts in the layout. The castView check fails for
    // any other container class.
    target.llDownload = Utils.castView(Utils.findRequiredView(source, R.id.llDownload, "field 'llDownload'"), R.id.llDownload, "field 'llDownload'", FrameLayout.class);
    target.llProgress = Utils.castView(Utils.findRequiredView(source, R.id.llProgress, "field 'llProgress'"), R.id.llProgress, "field 'llProgress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Only fields of the holder are set, and the holder is dropped with its row.
  }
}
