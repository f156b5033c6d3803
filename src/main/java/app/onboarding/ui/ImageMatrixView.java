/*
 * Contract for a screen that receives an image matrix and can hide its loading state.
 */
package app.onboarding.ui;

import android.graphics.Matrix;

import app.base.BaseView;
import app.login.VideoScalePresenter;

public interface ImageMatrixView extends BaseView<VideoScalePresenter> {
    void setImageMatrix(Matrix matrix);

    void hideLoading();
}
