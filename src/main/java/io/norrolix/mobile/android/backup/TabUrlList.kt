/*
 * Every access locks the instance, and getUrls returns a copy, so a caller's list stays unchanged
 * while other threads add or clear.
 */
package io.norrolix.mobile.android.backup

/**
 * The URLs of the browser's tabs, restored from the desktop host and saved back to it.
 */
class TabUrlList {

    private val urls = mutableListOf<String>()

    @Synchronized
    fun clear() = urls.clear()

    @Synchronized
    fun addUrl(url: String) {
        urls.add(url)
    }

    @Synchronized
    fun getUrls(): List<String> = urls.toList()
}
