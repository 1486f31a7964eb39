/*
 * A connection screen that links the embedded browser to a desktop host before opening it. The IP
 * and port come from the typed fields, a QR scan or the URI of the starting intent, and every path
 * ends in connectToHost, which runs a SessionSyncTask with this activity as its BackupListener.
 * updateButton and onFinished receive the task results and decide between dialogs and launching.
 * On a good sync the address is saved and MainActivity opens. When the user comes back, onResume
 * starts a SaveBrowserDataTask. Browser data is wiped before each new connection, and view lookups
 * go through a lazily built cache.
 */
package io.norrolix.mobile.android;

import acr.browser.lightning.MainActivity;
import acr.browser.lightning.browser.TabsManager;
import acr.browser.lightning.browser.UpdateMode;
import acr.browser.lightning.database.bookmark.BookmarkManager;
import acr.browser.lightning.database.history.HistoryRepository;
import acr.browser.lightning.preference.UserPreferences;
import acr.browser.lightning.support.data.BrowserDataHelper;
import acr.browser.lightning.utils.ProxyUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.razir.progressbutton.ButtonTextAnimatorExtensionsKt;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import io.norrolix.mobile.android.backup.BackupListener;
import io.norrolix.mobile.android.backup.SaveBrowserDataTask;
import io.norrolix.mobile.android.backup.SessionSyncTask;
import io.norrolix.mobile.android.backup.TabUrlList;
import io.norrolix.mobile.android.full.download.x86.R;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Lets the user connect to a desktop host by entering its IP and port or by scanning a QR code.
 */
public final class NorrolixConnectionActivity extends AppCompatActivity implements BackupListener {

    /**
     * None of these public fields is assigned in this class, so they must be set before any button
     * is used; clearBrowserData, connectToHost and saveSettingsAndLaunch dereference them
     * directly.
     */
    public BookmarkManager bookmarkManager;

    public TabsManager tabsManager;

    public Scheduler databaseScheduler;

    public UserPreferences userPreferences;

    public HistoryRepository historyRepository;

    public ProxyUtils proxyUtils;

    /**
     * Cleared before every connection and then handed to both the sync task and the save task.
     */
    public TabUrlList tabList;

    /**
     * The first preferences file holds the last ip and port that were launched. The second holds
     * the time of the last update check that parsed successfully.
     */
    private final String prefsName = "NorrolixIpPort";
    private final String timePrefsName = "NorrolixTime";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms (one day), which fits in an int. Adding it to the long
     * time promotes the sum to long.
     */
    private final int updateIntervalMs = 24 * 60 * 60 * 1000;

    /**
     * Both are set in saveSettingsAndLaunch when the browser opens. onResume uses them to detect a
     * return from a session and to measure how long it lasted.
     */
    private long sessionStartTime;
    private boolean sessionActive;

    /**
     * Created on first use by findCachedView and keyed by view id.
     */
    private HashMap<Integer, View> viewCache;
    public Button qrButton;
    public Button launchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);

        BrowserDataHelper.from(this).attach(this);

        // QR code and launch buttons
        qrButton = findViewById(R.id.btnQrCode);
        ButtonTextAnimatorExtensionsKt.attachTextChangeAnimator(qrButton);

        launchButton = findViewById(R.id.btnLaunchBrowser);
        ButtonTextAnimatorExtensionsKt.attachTextChangeAnimator(launchButton);


        // App Center analytics and crash reporting
        String appId = "APP_CENTER_APP_SECRET";
        Application app = this.getApplication();
        AppCenter.start(app, appId, Analytics.class, Crashes.class);

        //Prefill the IP and Port from the shared prefs
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String savedIp = sharedPreferences.getString("ip", "");
        // These defaults mean nothing has been saved yet. In that case the fields are left as the
        // layout defines them.
        int savedPort = sharedPreferences.getInt("port", 0);

        if (!"".equals(savedIp)) {
            ((EditText) findCachedView(R.id.edtIp)).setText(savedIp);
        }

        if (savedPort != 0) {
            ((EditText) findCachedView(R.id.edtPort)).setText(String.valueOf(savedPort));
        }

        //Check for new version of the app
        SharedPreferences prefs = getSharedPreferences(timePrefsName, Context.MODE_PRIVATE);
        long time = prefs.getLong("time", 0);
        // With no stored time the value is 0, so the first launch always checks. After a
        // successful check at time T, the next check happens on the first onCreate at or after T +
        // 86,400,000.
        if (time + updateIntervalMs <= System.currentTimeMillis()) {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String url = getString(R.string.slions_update_check_url);

            Ref.ObjectRef<String> responseHolder = new Ref.ObjectRef<>();
            // The queue is created for this single request. It is stopped once the request
            // finishes, whether it succeeded or failed, so its worker threads do not stay alive.
            requestQueue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    requestQueue.stop();
                }
            });
            requestQueue.add(
                    new StringRequest(
                            Request.Method.GET,
                            url,
                            new UpdateCheckListener(this, responseHolder),
                            ErrorLogListener.INSTANCE
                    )
            );
        }

        //Launch button click listener
        ((Button) findCachedView(R.id.btnLaunchBrowser)).setOnClickListener(
                new ConnectButtonListener(0, this)
        );

        //QR code button click listener
        ((Button) findCachedView(R.id.btnQrCode)).setOnClickListener(
                new ConnectButtonListener(1, this)
        );

        Intent intent = getIntent();
        // String.valueOf turns a missing URI into the text "null". That is why the check below
        // compares against that string and not against null.
        String data = String.valueOf(intent.getData());

        if (!"null".equals(data)) {
            // Wiping browser data here matches the button paths, so a connection started from a
            // link also begins from empty browser data.
            runClearBrowserData(this);
            handleQrUri(data);
        }
    }

    /**
     * Ends a running browser session and resets the texts of the QR and connect buttons
     */
    @Override
    protected void onResume() {
        // onResume also runs on first start. The flag is true only after saveSettingsAndLaunch, so
        // saving and the SessionEnd event happen only when returning from the browser, and only
        // once per session.
        if (sessionActive) {
            runSaveBrowserData(this);
            sessionActive = false;

            HashMap<String, String> properties = new HashMap<>();
            // Whole minutes by integer division: a 150,000 ms session gives 150 s and then 2
            // minutes. Anything under 60 s reports 0.
            properties.put("SessionTime", String.valueOf((System.currentTimeMillis() - sessionStartTime) / 1000 / 60));
            Analytics.trackEvent("SessionEnd", properties);
        }

        qrButton.setText(getString(R.string.start_with_qr_code));
        launchButton.setText(getString(R.string.launch_browser));

        super.onResume();
    }

    /**
     * Validate the IP and Port input of the user and connect when both are valid
     */
    private final void validateAndConnect() {
        boolean hasError = false;

        // The IP is only checked for being non-empty; its format is not validated here.
        if (((EditText) findCachedView(R.id.edtIp)).getText().toString().length() == 0) {
            EditText editText = (EditText) findCachedView(R.id.edtIp);
            editText.setError("IP is required!");
            ((EditText) findCachedView(R.id.edtIp)).requestFocus();
            hasError = true;
        }

        // Both fields are always checked, so both errors can show at once. When both are wrong,
        // the port field ends up holding focus.
        EditText editText;
        // The empty case has to come first, because an empty string passes isDigitsOnly and would
        // reach Integer.parseInt.
        if (((EditText) findCachedView(R.id.edtPort)).getText().toString().length() == 0) {
            editText = (EditText) findCachedView(R.id.edtPort);
            editText.setError("Port is required!");
            ((EditText) findCachedView(R.id.edtPort)).requestFocus();
            hasError = true;
        } else if (((EditText) findCachedView(R.id.edtPort)).getText().toString().length() >= 6 ||
                !TextUtils.isDigitsOnly(((EditText) findCachedView(R.id.edtPort)).getText().toString()) ||
                !(1 <= Integer.parseInt(((EditText) findCachedView(R.id.edtPort)).getText().toString()) && 65535 >= Integer.parseInt(((EditText) findCachedView(R.id.edtPort)).getText().toString()))) {
            // Short-circuit order keeps parseInt safe: six or more characters are rejected first,
            // and non-digits such as a sign are rejected next. So parsing only ever sees one to
            // five digits. Example: "70000" passes both of those tests, fails the 1..65535 range
            // and gets "Invalid Port"; "0" fails the range too.
            editText = (EditText) findCachedView(R.id.edtPort);
            editText.setError("Invalid Port");
            ((EditText) findCachedView(R.id.edtPort)).requestFocus();
            hasError = true;
        }

        if (!hasError) {
            // Typed input always gives a one-host list. The same IP text is read again inside
            // connectToHost for the task's ip argument.
            connectToHost(
                    Arrays.asList(((EditText) findCachedView(R.id.edtIp)).getText().toString()),
                    Integer.parseInt(((EditText) findCachedView(R.id.edtPort)).getText().toString()),
                    launchButton
            );
        }
    }

    /**
     * hosts can hold several entries (from a QR code). The ip argument is always the current IP
     * field text, and button is the control the task is given, either the launch button or the QR
     * button.
     */
    private final void connectToHost(List hosts, int port, Button button) {
        try {
            Button btnLaunchBrowser = (Button) findCachedView(R.id.btnLaunchBrowser);
            // Made unclickable so a second task cannot start while one is running; updateButton
            // and onFinished make it clickable again.
            btnLaunchBrowser.setClickable(false);

            String ip = ((EditText) findCachedView(R.id.edtIp)).getText().toString();
            SessionSyncTask sessionSyncTask = new SessionSyncTask(
                    hosts,
                    port,
                    this,
                    ip,
                    bookmarkManager,
                    userPreferences,
                    databaseScheduler,
                    proxyUtils,
                    tabList,
                    (EditText) findCachedView(R.id.edtPort),
                    (EditText) findCachedView(R.id.edtIp),
                    button
            );
            sessionSyncTask.setListener(this);
            sessionSyncTask.execute(new Void[0]);
        } catch (Exception e) {
            // The task may throw an UnknownHostException without declaring it; only that one is logged
            if (!(e instanceof UnknownHostException)) {
                throw e;
            }
            String message = String.valueOf(e.getMessage());
            Log.e("nimbus_tag", message);
        }

    }

    private final void handleQrUri(String result) {
        Uri uri = Uri.parse(result);
        String scheme = uri.getScheme();

        // startsWith accepts any scheme that begins with the expected prefix, and both the ip and
        // port query parameters must be present.
        boolean isValid = false;
        Set<String> params = uri.getQueryParameterNames();
        if (scheme != null && params != null && scheme.startsWith("norrolix") && params.contains("ip") && params.contains("port")) {
            isValid = true;
        }

        if (isValid) {

            ((EditText) findCachedView(R.id.edtIp)).setText("");
            ((EditText) findCachedView(R.id.edtPort)).setText("");

            String port = uri.getQueryParameter("port");
            // toIntOrNull gives null for non-numeric text or text outside the int range. In that
            // case nothing happens and no toast is shown; the port range is not checked on this
            // path.
            Integer portNum = port != null ? StringsKt.toIntOrNull(port) : null;
            String ips = uri.getQueryParameter("ip");
            // The -1 limit keeps empty pieces: "a,b," gives three entries, the last one empty.
            // split always returns at least one element, so the isEmpty test below only fails when
            // ips is null.
            List ipList = ips != null ? Arrays.asList(ips.split(",", -1)) : null;
            if (portNum != null && !(ipList != null ? ipList.isEmpty() : true)) {
                connectToHost(ipList, portNum, qrButton);
            }
        } else {
            Toast.makeText(this, "Not a Nimbus QR code", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * parseInt expects the port field to hold digits. On the sync path, updateButton has just
     * written the task's reported port there. The address is written to preferences before launch
     * so the next onCreate can prefill it.
     */
    private final void saveSettingsAndLaunch() {
        String ip = ((EditText) findCachedView(R.id.edtIp)).getText().toString();
        int port = Integer.parseInt(((EditText) findCachedView(R.id.edtPort)).getText().toString());
        SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("ip", ip);
        editor.putInt("port", port);
        editor.apply();

        userPreferences.setUpdateMode(UpdateMode.MANUAL);
        userPreferences.setIp(ip);
        userPreferences.setPort(port);
        sessionActive = true;
        sessionStartTime = System.currentTimeMillis();
        // Writes in-memory cookies to storage before control passes to MainActivity.
        CookieManager.getInstance().flush();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFinished(boolean success) {
        Button button = (Button) findCachedView(R.id.btnLaunchBrowser);
        button.setClickable(true);

        if (!success) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
            dialogBuilder.setTitle(this.getString(R.string.error));
            dialogBuilder.setMessage(this.getString(R.string.savingErrorMessages));

            dialogBuilder.setPositiveButton(
                    this.getString(R.string.yes),
                    new SaveOrConnectDialogListener(1, this)
            );

            dialogBuilder.setNegativeButton(
                    this.getString(R.string.no),
                    NoOpDialogListener.cancelListener
            );

            dialogBuilder.show();
        }
    }

    @Override
    public void updateButton(boolean success, boolean sessionSynced, Button button, String currentIp, String currentPort) {
        Button btnLaunchBrowser = (Button) findCachedView(R.id.btnLaunchBrowser);

        btnLaunchBrowser.setClickable(true);
        if (!success) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
            dialogBuilder.setTitle(this.getString(R.string.error));
            dialogBuilder.setMessage(this.getString(R.string.canNotConnectPort));
            dialogBuilder.setPositiveButton(this.getString(R.string.ok), NoOpDialogListener.okListener);
            dialogBuilder.show();
        } else if (sessionSynced) {
            ((EditText) findCachedView(R.id.edtIp)).setText(currentIp);
            ((EditText) findCachedView(R.id.edtPort)).setText(currentPort);
            saveSettingsAndLaunch();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
            dialogBuilder.setTitle(this.getString(R.string.error));
            dialogBuilder.setMessage(this.getString(R.string.loadingErrorMessage));
            dialogBuilder.setPositiveButton(this.getString(R.string.yes), new RetryConnectListener(this, button));
            dialogBuilder.setNegativeButton(this.getString(R.string.no), new SaveOrConnectDialogListener(0, this));
            dialogBuilder.show();
        }
    }

    /**
     * The order matters. Tabs and the tab list are cleared first. Bookmarks are exported on the
     * database scheduler without waiting for the result. History is saved before cookies and web
     * storage are wiped. Cookies are flushed before removeAllCookies, which is called without a
     * completion callback.
     */
    private final void clearBrowserData() {
        tabsManager.clearTabs();
        tabList.clear();

        Completable exportTask = bookmarkManager.exportBookmarks();
        exportTask.subscribeOn(databaseScheduler).subscribe();

        userPreferences.setClearOnExit(true);

        BrowserDataHelper.saveHistory(this, historyRepository, databaseScheduler);
        CookieManager.getInstance().flush();
        CookieManager.getInstance().removeAllCookies(null);
        BrowserDataHelper.clearWebData(this);
        BrowserDataHelper.clearLocalData();

        // A temporary WebView exists only to call clearCache(true), which also clears the disk
        // cache shared by WebViews; it is destroyed right away.
        WebView webview = new WebView(this);
        webview.clearCache(true);
        webview.destroy();
    }

    private final void startSaveBrowserData() {
        Button btnLaunchBrowser = (Button) findCachedView(R.id.btnLaunchBrowser);

        // Stays unclickable until onFinished runs.
        btnLaunchBrowser.setClickable(false);

        SaveBrowserDataTask saveBrowserDataTask = new SaveBrowserDataTask(this, historyRepository, bookmarkManager, tabList);
        saveBrowserDataTask.setListener(this);
        saveBrowserDataTask.execute(new Void[0]);
    }

    /**
     * The first call for an id uses findViewById, and later calls return the stored view. A null
     * result is stored too, but because it reads back as null it triggers a fresh lookup on the
     * next call. This must only be called after setContentView.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes the scanner did not start, and a
        // cancelled scan has null contents. Both cases fall through to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            String contents = result.getContents();
            if (contents != null) {
                handleQrUri(contents);
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    public NorrolixConnectionActivity() {
    }

    /**
     * Static bridges that let the listener classes in this package reach the activity's private
     * methods and fields.
     */
    public static final void runValidateAndConnect(NorrolixConnectionActivity activity) {
        activity.validateAndConnect();
    }

    public static final void saveUpdateTime(NorrolixConnectionActivity activity, long time) {
        // The preference name is read from the instance, so these are the same preferences that
        // onCreate reads before deciding whether to check.
        SharedPreferences prefs = activity.getSharedPreferences(activity.timePrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("time", time);
        editor.apply();
    }

    public static final void connectFromRetry(NorrolixConnectionActivity activity, List hosts, int port, Button button) {
        activity.connectToHost(hosts, port, button);
    }

    public static final void runClearBrowserData(NorrolixConnectionActivity activity) {
        activity.clearBrowserData();
    }

    public static final void runSaveAndLaunch(NorrolixConnectionActivity activity) {
        activity.saveSettingsAndLaunch();
    }

    public static final void runSaveBrowserData(NorrolixConnectionActivity activity) {
        activity.startSaveBrowserData();
    }
}
