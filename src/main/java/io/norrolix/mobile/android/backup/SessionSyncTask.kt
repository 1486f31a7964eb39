package io.norrolix.mobile.android.backup

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.bookmark.util.FolderUtils
import acr.browser.lightning.database.Bookmark
import acr.browser.lightning.database.HistoryEntry
import acr.browser.lightning.database.bookmark.BookmarkManager
import acr.browser.lightning.database.history.HistoryRepository
import acr.browser.lightning.preference.UserPreferences
import acr.browser.lightning.proxy.ProxyChoice
import acr.browser.lightning.utils.ProxyUtils

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.util.Log
import android.webkit.CookieManager
import android.widget.Button
import android.widget.EditText

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.microsoft.appcenter.AppCenter

import io.reactivex.Scheduler
import io.reactivex.Single

import info.guardianproject.netcipher.webkit.WebkitProxy

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SessionSyncTask(private val addresses: List<String>?, private val port: Int,
                      private val context: Context, private var ip: String,
                      private val bookmarkManager: BookmarkManager,
                      private val userPreferences: UserPreferences,
                      private val databaseScheduler: Scheduler,
                      private val proxyUtils: ProxyUtils,
                      private val tabList: TabUrlList,
                      edtPort: EditText,
                      edtIp: EditText,
                      private val button: Button
                      ) :
    AsyncTask<Void, Void, Void>() {
    private var listener: BackupListener? = null
    private var succeeded = false
    private var sessionSynced = false
    private var connectedHost = ""
    private var connectedPort = ""


    override fun onPreExecute() {
        button.showProgress {
            progressColor = Color.WHITE
        }
        super.onPreExecute()
    }

    override fun doInBackground(vararg params: Void?): Void? {
        val inetAddresses: MutableList<InetAddress> = mutableListOf()
        if (addresses != null) {
            for (address in addresses) {
                try {
                    inetAddresses.add(InetAddress.getByName(address))
                } catch (e: UnknownHostException) {
                    Log.e("browser_tag", e.message.toString())
                }
            }
        }

        proxyUtils.resetProxy();
        succeeded = false;
        for (i in inetAddresses) {
            val connected: Boolean = try {
                val socket = Socket()
                socket.connect(InetSocketAddress(i, port), 500)
                socket.close()
                true
            }
            catch (e: Exception) {
               false
            }

            if (connected) {
                succeeded = true
                ip = i.toString().drop(1)
                connectedHost = ip
                connectedPort = port.toString()
            }
        }

        if (succeeded) {
            userPreferences.setProxyChoice(ProxyChoice.MANUAL)
            userPreferences.setProxyHost(ip)
            userPreferences.setProxyPort(port)
            WebkitProxy.setProxy(BrowserApp::class.java.name, context.applicationContext, null, ip, port)

            run {
                val queue: RequestQueue = Volley.newRequestQueue(context)
                val future = RequestFuture.newFuture<String>()
                val request = StringRequest(
                    Request.Method.GET,
                    "http://cli.local.example/load",
                    future,
                    future
                )
                request.setRetryPolicy(
                    DefaultRetryPolicy(
                        /* timeoutMs= */ 30000,
                        /* maxNumRetries= */ 0,
                        /* backoffMultiplier= */ 0f
                    )
                )
                queue.add(request)
                try {
                    val jsonResponse: String = future.get().toString()
                    try {
                        val obj = JSONObject(jsonResponse)

                        val startPage = obj.getString("startPage")
                        val cookies = obj.getJSONArray("cookies")
                        val bookmarks = obj.getJSONArray("bookmarks")
                        val history = obj.getJSONArray("history")
                        val tabUrls = obj.getJSONArray("tabUrls")

                        if(startPage.isNotEmpty())
                            userPreferences.setHomepage(startPage)
                        restoreTabs(tabUrls)
                        restoreCookies(cookies)
                        restoreBookmarks(bookmarks)
                        restoreHistory(history)
                        sessionSynced = true

                    } catch (e: JSONException) {
                        Log.e("browser_tag", "Json convert error" + e.message)
                        sessionSynced = false
                    }

                } catch (e: InterruptedException) {
                    Log.e("browser_tag", e.message.toString())
                    sessionSynced = false
                } catch (e: ExecutionException) {
                    Log.e("browser_tag", e.message.toString())
                    sessionSynced = false
                }
                queue.stop()
            }

            run {
                val queue: RequestQueue = Volley.newRequestQueue(context)
                val future = RequestFuture.newFuture<String>()
                val request = StringRequest(
                    Request.Method.GET,
                    "http://cli.local.example/user-info",
                    future,
                    future
                )
                request.setRetryPolicy(
                    DefaultRetryPolicy(
                        /* timeoutMs= */ 30000,
                        /* maxNumRetries= */ 0,
                        /* backoffMultiplier= */ 0f
                    )
                )
                queue.add(request)
                try {
                    val jsonResponse: String = future.get().toString()
                    try {
                        val obj = JSONObject(jsonResponse)

                        val userId = obj.getString("userId")

                        if(userId.isNotEmpty())
                            AppCenter.setUserId(userId)

                    } catch (e: JSONException) {
                        Log.e("browser_tag", "Json convert error" + e.message)
                        sessionSynced = false
                    }

                } catch (e: InterruptedException) {
                    Log.e("browser_tag", e.message.toString())
                    sessionSynced = false
                } catch (e: ExecutionException) {
                    Log.e("browser_tag", e.message.toString())
                    sessionSynced = false
                }
                queue.stop()
            }
        }

        return null
    }

    private fun restoreTabs(tabs: JSONArray) {
        tabList.clear();
        for (i in 0 until tabs.length()) {
            val url = tabs.getString(i)
            tabList.addUrl(url);
        }

    }

    private fun restoreBookmarks(bookmarks: JSONArray) {
        val bookmarkList = mutableListOf<Bookmark.Entry>()
        for (i in 0 until bookmarks.length()) {
            val url = bookmarks.getJSONObject(i).getString("url")
            val title = bookmarks.getJSONObject(i).getString("title")
            val folder = FolderUtils.asFolder("")
            bookmarkList.add(Bookmark.Entry(url, title, i, folder))
        }
        Single.fromCallable(bookmarkManager::count)
            .filter { it == 0L }
            .flatMapCompletable { bookmarkManager.addBookmarkList(bookmarkList) }
            .observeOn(databaseScheduler)
            .subscribe()
        userPreferences.setBookmarksRestored(true)
    }

    private fun restoreCookies(cookies: JSONArray) {
        val cookieManager = CookieManager.getInstance()
        for (i in 0 until cookies.length())
        {
            val cookieJson  = cookies.getJSONObject(i)
            val cookie = SessionCookie(cookieJson)
            cookieManager.setCookie(cookie.getDomain(),cookie.toString())
        }
        CookieManager.getInstance().flush()
    }

    private fun restoreHistory(history: JSONArray) {
        val historyList = mutableListOf<HistoryEntry>()
        for (i in 0 until history.length()) {
            val url = history.getJSONObject(i).getString("url")
            val title = history.getJSONObject(i).getString("title")
            historyList.add(HistoryEntry(url, title))
        }

        val repository = HistoryRepository(context.applicationContext as Application)
        for(item in historyList){
            repository.visitHistoryEntry(item)
        }
    }

    override fun onPostExecute(result: Void?) {
        listener?.updateButton(succeeded, sessionSynced ,button,connectedHost, connectedPort)
        val string = if (succeeded) "Successful" else "Try again"
        button.hideProgress(string)
        super.onPostExecute(result)
    }

    fun setListener(backupListener: BackupListener) {
        listener = backupListener
    }

}
