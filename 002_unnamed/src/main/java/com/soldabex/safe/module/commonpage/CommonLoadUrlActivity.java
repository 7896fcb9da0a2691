/*
 * Shows a web page whose URL and toolbar title come from intent extras, and optionally offers a
 * menu action that hands an APK link to an external app. onCreate reads the extras, then wires the
 * views, then configures the WebView and starts loading. A looping "fly" animation stands in as
 * the loading indicator: it is started at setup and on retry, and stopped when progress reaches
 * 100 or a main-frame error arrives. On that error an EmptyView is shown, and its retry listener
 * reloads the page and brings the indicator back.
 */
package com.soldabex.safe.module.commonpage;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldabex.safe.R;
import com.soldabex.safe.ui.EmptyView;

import unnamed.BaseActivity3;

/**
 * Common web page container activity.
 * Displays web content with optional APK download capability.
 */
public class CommonLoadUrlActivity extends BaseActivity3 {

    private Toolbar toolbar;
    private WebView webView;
    private ImageView flyIconView;
    private LinearLayout flyImageContainer;
    private EmptyView emptyView;
    /**
     * Taken from the fly icon's drawable; it may be null, which is why setLoadingState checks it
     * before touching the animation or its container.
     */
    private AnimationDrawable loadingAnimation;

    private String title;
    private String loadUrl;
    /**
     * When null or empty, onCreateOptionsMenu hides the menu, so downloadApk can only run with a
     * non-empty value.
     */
    private String downloadApkUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupViews, whose findViewById calls need this layout to be inflated.
        setContentView(R.layout.activity_common_load_url);
        // Extras must be read first: setupViews sets the toolbar title from them and initWebView
        // loads loadUrl.
        readIntentExtras();
        setupViews();
        initWebView();
    }

    /**
     * Reads configuration from the activity intent.
     */
    private void readIntentExtras() {
        // Any of these extras may be absent and read as null: a null title leaves the toolbar
        // title empty, and a null down_apk_url hides the download menu.
        title = getIntent().getStringExtra("title");
        loadUrl = getIntent().getStringExtra("load_url");
        downloadApkUrl = getIntent().getStringExtra("down_apk_url");
    }

    /**
     * Sets up toolbar, web view, loading indicator, and empty state.
     */
    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        webView = findViewById(R.id.web_view);
        flyIconView = findViewById(R.id.fly_icon_iv);
        flyImageContainer = findViewById(R.id.fly_image_container);
        // The cast assumes the image view's drawable is an AnimationDrawable, or a differently
        // typed drawable would throw here.
        loadingAnimation = (AnimationDrawable) flyIconView.getDrawable();
        setLoadingState(true);

        emptyView = findViewById(R.id.layout_empty);
        emptyView.setOnErrorRetryListener(new EmptyView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry restores the loading layout in the reverse order of the error handlers:
                // reload the page, show the WebView and spinner, then hide the empty view.
                webView.reload();
                webView.setVisibility(View.VISIBLE);
                setLoadingState(true);
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles toolbar back button click.
     */
    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.url_download_apk, menu);
        // Returning false stops the inflated menu from being shown, so the download item appears
        // only when an APK URL was passed in.
        return !TextUtils.isEmpty(downloadApkUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.down_load_url) {
            downloadApk();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the APK download URL with an external app.
     */
    private void downloadApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(downloadApkUrl);
        intent.setData(uri);
        PackageManager pm = getPackageManager();
        // When no installed app can handle the VIEW intent, nothing happens and no message is
        // shown; the catch covers a handler that disappears between the check and the start.
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initializes WebView settings, WebViewClient, and WebChromeClient.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The condition is strictly greater than LOLLIPOP, so compatibility mixed-content mode is
        // set only from API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setBlockNetworkImage(false);

        webView.loadUrl(loadUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On M and above the request-based overload below handles errors, and its super
                // call can route main-frame errors back here, so returning early keeps the error
                // state from being shown twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                setLoadingState(false);
                emptyView.setCustomView(view);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.show();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of subresources such as images or scripts are ignored; only a failed
                // main document swaps in the empty view.
                if (request.isForMainFrame()) {
                    setLoadingState(false);
                    emptyView.setCustomView(view);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells the WebView the navigation was handled, and since nothing
                // else is done, link clicks are dropped and the current page stays.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Intermediate progress values leave the spinner running; it is hidden only when a
                // load reports exactly 100.
                if (newProgress == 100) {
                    setLoadingState(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The toolbar keeps the title from the intent extra; the page's own title is not
                // applied.
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Shows or hides the loading spinner animation.
     */
    private void setLoadingState(boolean isLoading) {
        // The loading container's visibility follows the animation, so with no animation the
        // container is never toggled.
        if (loadingAnimation != null) {
            if (isLoading) {
                loadingAnimation.start();
                flyImageContainer.setVisibility(View.VISIBLE);
            } else {
                loadingAnimation.stop();
                flyImageContainer.setVisibility(View.GONE);
            }
        }
    }
}
