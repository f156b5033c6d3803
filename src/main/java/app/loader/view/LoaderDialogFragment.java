package app.loader.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvitra.guide.maui.R;

import app.base.BasePresenter;
import app.loader.presenter.LoaderPresenter;
import core.BaseDialogFragment;
import d.f.a.f;
import d.f.a.g;

import java.util.Objects;

import z.i.b.h;

/**
 * Non-cancelable loading dialog that shows an animated drawable in ivLoader.
 */
public final class LoaderDialogFragment extends BaseDialogFragment implements LoaderView {

    //--------------------------------------
    // Dialogfragment lifecycle
    //--------------------------------------

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        h.d(dialog, "super.onCreateDialog(savedInstanceState)");
        // The content view must be set here, because loadLoaderAnimation looks up ivLoader in this
        // dialog.
        dialog.setContentView(View.inflate(getContext(), R.layout.dialog_shaka_loader, null));
        // The user cannot dismiss the loader by back press or outside touch; the owning code must
        // close it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists only once the dialog is shown, so its size is set in onStart rather
        // than onCreateDialog.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            h.c(dialog);
            h.d(dialog, "dialog!!");
            Window window = dialog.getWindow();
            h.c(window);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the loader spans the
            // screen width.
            window.setLayout(-1, -2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the dialog content exists, so ivLoader can be found when the animation loads.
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
        // Image request is bound to the host activity; requireActivity throws if the fragment is
        // detached.
        g loader = d.f.a.b.e(requireActivity());
        Objects.requireNonNull(loader);
        f request = (f) loader.a(d.f.a.k.r.g.c.class)
                .a(g.q)
                .B(R.drawable.ic_slow_shaka_animation)
                .j(R.drawable.ic_slow_shaka_animation);
        // Throws if the dialog is null, so call this only while the dialog exists.
        Dialog dialog = this.dialog;
        h.c(dialog);
        h.d(dialog, "dialog!!");
        request.A((AppCompatImageView) dialog.findViewById(R.id.ivLoader));
    }

    /**
     * Both factory methods return a new LoaderPresenter; keep them in step if the presenter type
     * changes.
     */
    @Override
    public Object createPresenter() {
        return new LoaderPresenter();
    }

    @Override
    public BasePresenter providePresenter() {
        return new LoaderPresenter();
    }
}
