/*
 * Builds one JSON body from the history, the bookmarks and a snapshot of the tab URLs, posts it on
 * a background thread, and reports the outcome to the listener on the main thread. The POST goes
 * through a fresh Volley queue and a RequestFuture that blocks until a response or an error
 * arrives, and the queue is stopped afterwards.
 */
package io.norrolix.mobile.android.backup

import acr.browser.lightning.database.bookmark.BookmarkManager
import acr.browser.lightning.database.history.HistoryRepository

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.concurrent.ExecutionException

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the history, the bookmarks and the tab URLs back to the desktop host, through the proxy
 * that the connection set.
 */
class SaveBrowserDataTask(private val context: Context,
                          private val historyRepository: HistoryRepository,
                          private val bookmarkManager: BookmarkManager,
                          private val tabList: TabUrlList) :
    AsyncTask<Void, Void, Boolean>() {
    /**
     * Null until setListener is called; if no listener is set, the result is dropped.
     */
    private var listener: BackupListener? = null

    override fun doInBackground(vararg params: Void?): Boolean {
        val body = JSONObject()
            .put("history", historyRepository.historyJson())
            .put("bookmarks", bookmarkManager.bookmarksJson())
            .put("tabUrls", JSONArray(tabList.getUrls()))
        val future = RequestFuture.newFuture<String>()
        // The future serves as both the success and the error listener, so get() either returns
        // the response or throws an ExecutionException that wraps the Volley error.
        val request = object : StringRequest(Request.Method.POST, "http://cli.local.example/save", future, future) {
            override fun getBody(): ByteArray = body.toString().toByteArray()

            override fun getBodyContentType(): String = "application/json; charset=utf-8"
        }
        // A 30 s timeout with no retries and no backoff makes this a single attempt, so a host
        // that is down fails within the timeout.
        request.setRetryPolicy(DefaultRetryPolicy(30000, 0, 0f))
        val queue = Volley.newRequestQueue(context)
        queue.add(request)
        val saved = try {
            future.get()
            true
        } catch (e: InterruptedException) {
            Log.e("browser_tag", e.message.toString())
            false
        } catch (e: ExecutionException) {
            Log.e("browser_tag", e.message.toString())
            false
        }
        queue.stop()
        return saved
    }

    override fun onPostExecute(result: Boolean) {
        listener?.onFinished(result)
    }

    fun setListener(backupListener: BackupListener) {
        listener = backupListener
    }
}
