/*
 * Reads the HTML that saveOfflineData stored under WebArticles by item id, decodes it as UTF-8,
 * then switches to the main dispatcher to pass the item URL and HTML to the view's share dialog.
 */
package com.evvitra.guide.ui.webarticle.presenters

import d.a.a.a.t.explore.presenter.ExploreTabArticleGroupPresenter
import app.article.web.ExploreArticleView
import com.evvitra.guide.app.App
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 파일로부터 URL을 읽어오기.
 * 실제로는 Html을 문자열로 읽어오는 과정입니다.
 */
suspend fun ExploreTabArticleGroupPresenter.loadUrlFromFile(item: ExploreTabArticleGroupItem) {
    val appDir = File(App.getApp().filesDir, "WebArticles")
    val file = File(appDir, "${item.id}")

    // If nothing was saved for this id, the function returns without showing anything.
    if (file.exists()) {
        val htmlContent = ByteArray(file.length().toInt())
        FileInputStream(file).use { inputStream ->
            inputStream.read(htmlContent)
        }

        val html = String(htmlContent, Charsets.UTF_8)
        // The view call runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            (view as ExploreArticleView).showShareDialog(item.url, html)
        }
    }
}
