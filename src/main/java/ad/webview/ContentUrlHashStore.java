/*
 * When persist runs, saves one string of content URL hashes under the key content_url_hashes in
 * the context's shared preferences.
 */
package ad.webview;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores the content URL hashes in shared preferences. */
public final class ContentUrlHashStore extends PersistenceTask {
  public final Context context;
  public final String contentUrlHashes;

  public ContentUrlHashStore(Context context, String ch) {
    super(null);
    this.context = context;
    this.contentUrlHashes = ch;
  }

  @Override public void persist() {
    SharedPreferences sp = CameraUpdateFactoryUtil.getPreferences(context);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("content_url_hashes", this.contentUrlHashes);
    // apply commits to memory at once and writes to disk asynchronously, so persist does not
    // block.
    editor.apply();
  }
}
