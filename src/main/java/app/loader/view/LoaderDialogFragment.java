/*
 * Shows a loading dialog that the user can't dismiss and that plays an animated GIF through Glide.
 * The dialog inflates its layout when created and stretches to full width on start. Once the host
 * activity exists, it asks the presenter's view to load the animation into the ivLoader image.
 */
package app.loader.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.evvitra.guide.maui.R;

import app.base.BasePresenter;
import app.loader.presenter.LoaderPresenter;
import app.ui.dialog.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoaderDialogFragment extends BaseDialogFragment implements LoaderView {

    //--------------------------------------
    // Dialogfragment lifecycle
    //--------------------------------------

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        // The layout is inflated with no parent and set as the dialog's content, so ivLoader can
        // later be found through the dialog itself.
        dialog.setContentView(View.inflate(getContext(), R.layout.dialog_shaka_loader, null));
        // Back presses and outside touches won't dismiss it, so code must close it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Intrinsics.checkNotNull(dialog);
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the dialog spans the
            // screen and is only as tall as its content.
            window.setLayout(-1, -2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LoaderPresenter) presenter).view.loadLoaderAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //--------------------------------------
    // LoaderView callbacks implementation
    //--------------------------------------

    @Override
    public void loadLoaderAnimation() {
        // The same GIF serves as the placeholder, so it shows before Glide has finished decoding.
        RequestBuilder<GifDrawable> request = Glide.with(requireActivity())
                .asGif()
                .load(R.drawable.ic_slow_shaka_animation)
                .placeholder(R.drawable.ic_slow_shaka_animation);
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
        // This needs a live dialog: the null check throws if the method is called before
        // onCreateDialog or after the dialog is gone.
        request.into((AppCompatImageView) dialog.findViewById(R.id.ivLoader));
    }

    @Override
    public Object createPresenter() {
        return new LoaderPresenter();
    }
}
