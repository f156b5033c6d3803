/*
 * Non-cancelable dialog that shows the result of validating a redeem code and offers a button to
 * redeem it. onCreateDialog inflates the layout and binds the views against the window,
 * onActivityCreated then triggers onViewReady through the presenter's view, and onStart stretches
 * the window to full width. onViewReady fills the dialog from the "response" argument in one of
 * two layouts. A single tour gets a title, text and island image, while any other entity type is
 * shown as a bundle with only a bundle title. The button tap is reported through RedeemListener by
 * the binding class.
 */
package com.evvitra.guide.ui.tour.tourredeem.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.RedeemValidateResponse;

import app.ui.adapter.RedeemTourAdapter;
import app.ui.dialog.BaseDialogFragment;
import app.base.BasePresenter;
import app.loader.presenter.ButtonPresenter;
import app.loader.view.ButtonView;
import app.util.AppUtils;

import java.util.Objects;

public class TourRedeemDialog extends BaseDialogFragment implements ButtonView {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.redeemBtn) public AppCompatButton btn_redeem;
    @BindView(R.id.tourIv) public AppCompatImageView networkImageView;
    @BindView(R.id.islandImage) public AppCompatImageView islandImage;
    @BindView(R.id.tvTitle) public TextView txt_title;
    @BindView(R.id.tvDescription) public TextView txt_description;
    @BindView(R.id.rvRedeem) public RecyclerView mRvRedeem;
    @BindView(R.id.imageLayout) public ConstraintLayout imageLayout;
    @BindView(R.id.tvBundleTitle) public TextView tvBundleTitle;
    public RedeemListener listener;

    /**
     * Instantiates a new Tour redeem dialog.
     */
    public TourRedeemDialog() {
        //Empty constructor required for DialogFragment
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_redeem_bottomsheet, null);
        dialog.setContentView(view);
        // Back presses and touches outside do not dismiss the dialog.
        setCancelable(false);

        // Binding against the decor view makes the views available before onActivityCreated leads
        // to onViewReady.
        ButterKnife.bind(this, dialog.getWindow().getDecorView());

        return dialog;
    }

    @Override public Object createPresenter() {
        return new ButtonPresenter();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ButtonPresenter) presenter).view.onViewReady();
    }

    @Override public void onViewReady() {

        // The arguments must hold a parcelable under the key "response"; the fields of that object
        // drive every view below.
        RedeemValidateResponse response =
                (RedeemValidateResponse) getArguments().getParcelable("response");

        // The match is case-insensitive against the localized tour string; any other entity type
        // takes the bundle branch.
        if (response.getEntityType()
                .equalsIgnoreCase(getString(R.string.tour))) {
            txt_title.setText(response.getHeadLine());
            txt_description.setText(response.getDialogText());
            AppUtils.loadImage(getContext(), response.getIslandImage(), islandImage,
                    R.color.gray3);
        } else {
            //modify layout params, to get all changes.
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
            // Side margins become 16 dp and the top margin 10 dp, while the bottom margin keeps
            // its current value. The cast requires the image layout's parent to be a
            // RelativeLayout.
            params.setMargins(AppUtils.dpToPx(16.0F), AppUtils.dpToPx(10.0F),
                    AppUtils.dpToPx(16.0F), params.bottomMargin);
            imageLayout.setLayoutParams(params);

            txt_title.setVisibility(View.GONE);
            txt_description.setVisibility(View.GONE);
            islandImage.setVisibility(View.GONE);
            tvBundleTitle.setVisibility(View.VISIBLE);
            tvBundleTitle.setText(response.getHeadLine());
            btn_redeem.setBackgroundResource(R.drawable.rounded_rect_black_10);

        }

        // From here both layouts share the button label, the main image and the display text list.
        btn_redeem.setText(response.getCtatext());

        AppUtils.loadImage(getContext(), response.getImage(), networkImageView, R.color.gray3);

        RedeemTourAdapter adapter = new RedeemTourAdapter(response.getDisplayText());
        mRvRedeem.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRedeem.setAdapter(adapter);
    }

    @Override public void onStart() {
        super.onStart();
        // Width matches the parent and height wraps the content; requireNonNull throws if the
        // dialog has no window.
        Objects.requireNonNull(getDialog().getWindow())
                .setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public BasePresenter providePresenter() {
        return new ButtonPresenter();
    }

    /**
     * The interface Redeem listener.
     */
    public interface RedeemListener {
        /**
         * On redeem clicked.
         *
         * @param dialog the dialog
         */
        void onRedeemClicked(TourRedeemDialog dialog);
    }
}
