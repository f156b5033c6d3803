package com.evvitra.guide.ui.webarticle.presenters

import d.a.a.a.t.explore.presenter.ExploreTabArticleGroupPresenter
import com.evvitra.guide.app.App
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 오프라인으로 보기 위해 데이터를 저장하는 프리젠터 함수.
 * 웹으로부터 데이터를 읽어온 뒤, 읽은 데이터를 각각의 아이디 이름으로 지정해서
 * 데이터를 저장해 놓습니다.
 *
 * @param item 저장하려는 아이템
 */
suspend fun ExploreTabArticleGroupPresenter.saveOfflineData(item: ExploreTabArticleGroupItem) {
    val htmlDoc = URL(item.url)

    val inputStream = htmlDoc.openStream()
    val reader = BufferedReader(InputStreamReader(inputStream))
    val html = StringBuffer()

    while (true) {
        // readLine strips line terminators, so a newline is appended after each line.
        val br = reader.readLine() ?: break
        html.append(br).append('\n')
    }
    reader.close()

    val htmlData = html.toString()

    // This folder and the item-id file name must match what loadUrlFromFile reads.
    val appDir = File(App.getApp().filesDir, "WebArticles")

    if (!appDir.exists()) {
        appDir.mkdirs()
    }

    val file = File(appDir, "${item.id}")
    // FileOutputStream truncates, so saving again replaces any earlier copy for this id.
    FileOutputStream(file).use {
        val htmlBytes = htmlData.toByteArray()
        it.write(htmlBytes)
    }

    // 저장이 끝나면 메인 디스패처로 돌아갑니다.
    withContext(Dispatchers.Main) {
    }
}
