/*
 * Shows either a notice or an update prompt built from a GameUpdateInfo, with its URL or HTML
 * content in a WebView. The caller creates the dialog, passes the info through setUpdateInfo,
 * which also sets the shared GameConfig.updateMode, and only then shows it, since onCreate reads
 * both. In mode 0 the notice layout has close and confirm buttons that just dismiss; in modes 1
 * and 2 the update layout offers update and cancel. Update hides the page, shows a progress bar
 * and downloads the package through ApkDownloadHandler, which writes the file and calls
 * installApk. dismiss tears down the WebView and drops the static reference.
 */
package com.bradaria.sdkplay.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradaria.sdkplay.config.GameConfig;
import com.bradaria.sdkplay.open.usual.info.GameUpdateInfo;
import com.bradaria.sdkplay.util.NetUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 游戏公告的弹出框
 *
 */
public final class GameNoticeDialog extends BaseDialog {
    /**
     * Package-visible: ApkDownloadHandler uses it to find the external cache directory, and
     * installApk uses it to build the content URI.
     */
    Context context;
    /**
     * Set in onCreate; stays null when the dialog was built from a non-Activity Context.
     */
    Activity activity;
    /**
     * Must be set through setUpdateInfo before the dialog is shown, since onCreate reads its title
     * and content.
     */
    GameUpdateInfo updateInfo;

    WebView webView;
    /**
     * Exists only in the update layout; ApkDownloadHandler writes progress into it.
     */
    ProgressBar progressBar;
    private TextView titleView;
    /**
     * Held as fields so startDownload can hide the update button and show the cancel button.
     */
    Button updateButton;
    Button cancelButton;

    /**
     * Set by ApkDownloadHandler once the download is written to disk.
     */
    File apkFile;

    /**
     * Weak, so this static field does not keep the dialog or its Context alive.
     */
    private static WeakReference<GameNoticeDialog> instance;

    private GameNoticeDialog(Context context) {
        super(context);
        this.context = context;
        instance = new WeakReference<>(this);
    }

    /**
     * Always builds a new dialog; the constructor replaces the static reference, so an earlier
     * dialog is no longer tracked here.
     */
    public static GameNoticeDialog getInstance(Context context) {
        new GameNoticeDialog(context);
        return instance.get();
    }

    private static void createInstance(Context context) {
        new GameNoticeDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing or empty content makes onCreate return without a layout or listeners.
        if (updateInfo == null || updateInfo.getContent() == null
                || updateInfo.getContent().equals("")) {
            return;
        }
        // Only an Activity Context lets installApk start the installer and lets dismissAndFinish
        // finish the host; any other Context skips those steps.
        activity = context instanceof Activity ? (Activity) context : null;

        // 0: 公告, 1: 强制更新, 2: 非强制更新
        if (GameConfig.updateMode == 0) {
            // 公告逻辑
            setContentView(NetUtil.getLayoutRes(context, "bradaria_game_notice_dialog"));
            // Mode 0 branch: the notice layout, whose two buttons both only dismiss.
            webView = (WebView) findViewById(NetUtil.getIdRes(context, "wv_game_notice"));
            // Content beginning with "http" (which includes "https") is loaded as a page; anything
            // else, such as "<p>Maintenance</p>", is rendered as inline HTML.
            if (updateInfo.getContent().startsWith("http")) {
                webView.loadUrl(updateInfo.getContent());
            } else {
                webView.loadDataWithBaseURL("", updateInfo.getContent(), "text/html", "utf-8", "");
            }

            WebSettings webSettings = webView.getSettings();
            // Wide viewport plus overview mode fits the page to the view's width, the
            // single-column layout reflows text into it, and zoom is turned off.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);

            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // Color 0 is fully transparent, and the background drawable's alpha is also set to 0,
            // so the dialog's own background shows through the page.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
            titleView = (TextView) findViewById(NetUtil.getIdRes(context, "tv_center_title"));
            titleView.setText(updateInfo.getTitle());

            Button closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));
            Button ensureButton = (Button) findViewById(NetUtil.getIdRes(context,
                    "btn_game_notice_ensure"));
            // One listener serves both close and confirm, since both only dismiss.
            NoticeDismissListener notiListener = new NoticeDismissListener(this);
            closeButton.setOnClickListener(notiListener);
            ensureButton.setOnClickListener(notiListener);

        } else {
            // 非公告逻辑
            setContentView(NetUtil.getLayoutRes(context, "bradaria_game_update_dialog"));
            // Modes 1 and 2: the update layout, which also holds the progress bar used by the
            // download.
            progressBar = (ProgressBar) findViewById(NetUtil.getIdRes(context,
                    "pb_game_update_progress"));
            webView = (WebView) findViewById(NetUtil.getIdRes(context, "wv_game_update"));
            if (updateInfo.getContent().startsWith("http")) {
                webView.loadUrl(updateInfo.getContent());
            } else {
                webView.loadDataWithBaseURL("", updateInfo.getContent(), "text/html", "utf-8", "");
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);

            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);

            titleView = (TextView) findViewById(NetUtil.getIdRes(context, "tv_center_title"));
            titleView.setText(updateInfo.getTitle());

            Button closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));
            updateButton = (Button) findViewById(NetUtil.getIdRes(context,
                    "btn_game_notice_update"));
            cancelButton = (Button) findViewById(NetUtil.getIdRes(context, "btn_game_update_cancel"));

            // Close and cancel both go to UpdateCancelListener, whose effect depends on updateMode
            // at the moment of the tap.
            UpdateCancelListener noticeDialogDismissListener = new UpdateCancelListener(this);
            StartUpdateListener startUpdateListener = new StartUpdateListener(this);
            UpdateCancelListener updateCancelListener = new UpdateCancelListener(this);

            closeButton.setOnClickListener(noticeDialogDismissListener);
            updateButton.setOnClickListener(startUpdateListener);
            cancelButton.setOnClickListener(updateCancelListener);
        }
    }

    /**
     * Maps the info to the shared GameConfig.updateMode: feasibility 0 gives 0 (notice);
     * feasibility 1 with mandatory 1 gives 1 and with mandatory 0 gives 2; any other values leave
     * the previous mode in place. A null argument throws a NullPointerException. Returns this for
     * chaining.
     */
    public GameNoticeDialog setUpdateInfo(GameUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;

        if (this.updateInfo.getFeasibility() == 0) {
            GameConfig.updateMode = 0;
        } else if (this.updateInfo.getFeasibility() == 1) {
            if (this.updateInfo.getMandatory() == 0) {
                GameConfig.updateMode = 2;
            } else if (this.updateInfo.getMandatory() == 1) {
                GameConfig.updateMode = 1;
            }
        }
        return this;
    }

    /**
     * Swaps the page and the update button for the progress bar and the cancel button, then starts
     * the download; it works only in the update layout, where all four views exist.
     */
    void startDownload() {

        webView.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);

        downloadApk();
    }

    private void downloadApk() {
        AsyncHttpClient client = new AsyncHttpClient();
        String[] allowedTypes = new String[]{"application/vnd.android.package-archive"};
        String urlString = updateInfo.getUpdate_url();
        // The file name is everything after the last '/', so ".../files/game.apk" is saved as
        // "game.apk".
        String fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
        // A new client for each download; the handler keeps this dialog and writes the file and
        // the progress back into it.
        client.get(urlString, new ApkDownloadHandler(this, allowedTypes, fileName));
    }

    /**
     * On API 24 and above the file is shared as a content URI from FileProvider with a read grant
     * and ACTION_INSTALL_PACKAGE; below that a plain file URI with ACTION_VIEW in a new task is
     * used. FileProvider throws IllegalArgumentException when no provider with this authority
     * covers the file.
     */
    void installApk(File apkFile) {
        Log.e("openApk", apkFile.getAbsolutePath());
        Intent installIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    context,
                    "com.bradaria.fileProvider",
                    apkFile);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }
        // The installer is started only from a known Activity, and that host activity is finished
        // right after the launch.
        if (activity != null) {
            activity.startActivity(installIntent);
            activity.finish();
        }
    }

    /**
     * Used when a mandatory update is cancelled: closes the dialog and then the host activity,
     * when one is known.
     */
    void dismissAndFinish() {
        this.dismiss();
        if (activity != null) {
            activity.finish();
        }
    }

    private void initUpdateContent() {
        progressBar = (ProgressBar) findViewById(NetUtil.getIdRes(context,
                "pb_game_update_progress"));
        webView = (WebView) findViewById(NetUtil.getIdRes(context, "wv_game_update"));
        if (updateInfo.getContent().startsWith("http")) {
            webView.loadUrl(updateInfo.getContent());
        } else {
            webView.loadDataWithBaseURL("", updateInfo.getContent(), "text/html", "utf-8", "");
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        titleView = (TextView) findViewById(NetUtil.getIdRes(context, "tv_center_title"));
        titleView.setText(updateInfo.getTitle());

    }

    private void initUpdateView() {
        Button closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));
        updateButton = (Button) findViewById(NetUtil.getIdRes(context, "btn_game_notice_update"));
        cancelButton = (Button) findViewById(NetUtil.getIdRes(context, "btn_game_update_cancel"));

        UpdateCancelListener noticeDialogDismissListener = new UpdateCancelListener(this);
        StartUpdateListener startUpdateListener = new StartUpdateListener(this);
        UpdateCancelListener updateCancelListener = new UpdateCancelListener(this);

        closeButton.setOnClickListener(noticeDialogDismissListener);
        updateButton.setOnClickListener(startUpdateListener);
        cancelButton.setOnClickListener(updateCancelListener);
    }

    private void initNoticeView() {
        webView = (WebView) findViewById(NetUtil.getIdRes(context, "wv_game_notice"));
        if (updateInfo.getContent().startsWith("http")) {
            webView.loadUrl(updateInfo.getContent());
        } else {
            webView.loadDataWithBaseURL("", updateInfo.getContent(), "text/html", "utf-8", "");
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        titleView = (TextView) findViewById(NetUtil.getIdRes(context, "tv_center_title"));
        titleView.setText(updateInfo.getTitle());
    }

    private void initNoticeListeners() {
        Button closeButton = (Button) findViewById(NetUtil.getIdRes(context, "close"));
        Button ensureButton = (Button) findViewById(NetUtil.getIdRes(context,
                "btn_game_notice_ensure"));
        NoticeDismissListener notiListener = new NoticeDismissListener(this);
        closeButton.setOnClickListener(notiListener);
        ensureButton.setOnClickListener(notiListener);
    }

    /**
     * Blanks the page, clears its history and form data, and removes the view from its parent
     * before destroying it, because a WebView is to be detached before destroy; nulling the field
     * makes later calls no-ops.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {
        // The dialog is dismissed first, then the WebView is released and the static reference is
        // cleared.
        super.dismiss();
        releaseWebView();
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onAttachedToWindow()
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

}
