/** Kotlin extension forms of [AppUtils] helpers. */
package app.util

import android.content.Context
import android.widget.ImageView

/** [AppUtils.loadImage] with this context. */
fun Context.loadImage(url: String?, imageView: ImageView, placeholderRes: Int) =
    AppUtils.loadImage(this, url, imageView, placeholderRes)
