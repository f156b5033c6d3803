/*
 * Scales the view's image matrix so the video fills the view, from the video size held in
 * videoWidth and videoHeight; both start at -1 and must be set before fitVideoToView is called.
 */
package app.login;

import android.graphics.Matrix;
import android.media.MediaPlayer;

import app.base.BasePresenter;
import app.onboarding.ui.ImageMatrixView;

public class VideoScalePresenter extends BasePresenter<ImageMatrixView> {
    public MediaPlayer mediaPlayer;
    public float videoHeight = -1.0f;
    public float videoWidth = -1.0f;

    public void fitVideoToView(int viewWidth, int viewHeight) {
        float sX = 1.0f;
        float sY;
        // Example: a 1920x1080 video in a 1080x1920 view takes the last branch, giving sX =
        // (1920/1080)/(1080/1920) ≈ 3.16 and sY = 1.
        if (this.videoWidth > viewWidth && this.videoHeight > viewHeight) {
            sX = this.videoWidth / viewWidth;
            sY = this.videoHeight / viewHeight;
        } else if (this.videoWidth < viewWidth && this.videoHeight < viewHeight) {
            sX = viewHeight / this.videoHeight;
            sY = viewWidth / this.videoWidth;
        } else if (viewWidth > this.videoWidth) {
            sY = (float) viewWidth / this.videoWidth / (viewHeight / this.videoHeight);
        } else {
            if (viewHeight > this.videoHeight) {
                sX = (float) viewHeight / this.videoHeight / ((float) viewWidth / this.videoWidth);
            }
            sY = 1.0f;
        }
        int px = viewWidth / 2;
        int py = viewHeight / 2;
        Matrix matrix = new Matrix();
        // The pivot is the view centre, (540, 960) in that example, so the scaled frame stays
        // centred.
        matrix.setScale(sX, sY, (float) px, (float) py);
        this.view.setImageMatrix(matrix);
    }
}
