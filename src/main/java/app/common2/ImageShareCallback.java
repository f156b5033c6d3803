/*
 * Receives a Volley image load result for sharing. The bitmap is written as a JPEG to filePath,
 * and the progress dialog is dismissed through the activity's action queue. Then a chooser for
 * ACTION_SEND opens, carrying the file as a content URI together with a text. A load error, or a
 * failure while building or starting the share, shows the share error message instead.
 */
package app.common2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyError;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.ShareItem;

import app.base.BaseActivity2;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import androidx.core.content.FileProvider;
import com.android.volley.toolbox.ImageLoader;

final public class ImageShareCallback implements ImageLoader.ImageListener {

    public final BaseActivity2 context;
    public final ProgressDialog progressDialog;
    public final String filePath, shareText;
    public final ShareItem item;
    public final boolean appendLink;

    public ImageShareCallback(String filePath,
                              BaseActivity2 context,
                              ProgressDialog progressDialog,
                              String shareText, ShareItem item,
                              boolean appendLink) {
        this.filePath = filePath;
        this.context = context;
        this.progressDialog = progressDialog;
        this.shareText = shareText;
        this.item = item;
        this.appendLink = appendLink;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean r) {
        boolean success = false;
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(filePath);
            // Quality 100 is the highest JPEG setting. A null bitmap or a write error is caught
            // and leaves success false, so nothing is shared and no message is shown.
            response.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (progressDialog != null) {
            context.actionQueue.runWhenReady(() -> progressDialog.dismiss());
        }
        if (success) {
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws. This call sits outside the try below, so such an exception does not become
            // the share error message.
            Uri bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".util.GenericFileProvider", new File(filePath));

            try {
                Log.d("share-page url ==> ", item.getLink());
                // When appendLink is true, shareText is sent unchanged. When it is false, the link
                // is added after a blank line, following shareText, or the item's text if
                // shareText is null. For example, false, null, text "Hi" and link "L" give
                // "Hi\n\nL".
                String text = appendLink ? shareText :
                        ((shareText == null) ? item.getText() : shareText) + "\n\n" + item.getLink();
                Intent sendIntent = new Intent();
                sendIntent.setType("*/*");
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // Lets the receiving app read the content URI without holding any storage
                // permission of its own.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.menu_share_app)));
            } catch (Exception e) {
                AppUtils.showMessage(R.string.share_error);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        Log.e("image share error", response.toString());
        if (progressDialog != null) {
            context.actionQueue.runWhenReady(() -> progressDialog.dismiss());
        }
        AppUtils.showMessage(R.string.share_error);
    }
}
