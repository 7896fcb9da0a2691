package com.soldabex.safe.module.browser.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.soldabex.safe.R;
import com.soldabex.safe.base.BaseActivity;

import unnamed.FragmentTransaction;
import unnamed.WebFragment;

public class BrowserActivity extends BaseActivity implements WebFragment.TitleCallback {
    public String loadUrl;
    public String downloadUrl;
    public String title;

    private void onNavigationClick(View v) {
        finish();
    }

    public final void downloadApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(downloadUrl);
        intent.setData(content_url);
        PackageManager packageManager = getPackageManager();
        // startActivity runs only when some activity can handle the URL.
        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWebTitleChanged(String title) {
        // A title passed in the intent always wins; the page title is used only when none was
        // given.
        if (TextUtils.isEmpty(this.title)) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(title);
        }
    }

    public final void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title may be null here until the page reports one through onWebTitleChanged.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.q(R.id.layout_web, WebFragment.newInstance(loadUrl));
        transaction.h();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_load_url_layout);

        // Extras must be read before initView, which uses title and loadUrl.
        title = getIntent().getStringExtra("title");
        loadUrl = getIntent().getStringExtra("load_url");
        downloadUrl = getIntent().getStringExtra("down_apk_url");
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.url_download_apk, menu);
        // Returning false hides the menu, so the download item, and with it downloadApk, is
        // reachable only when "down_apk_url" is non-empty.
        return !TextUtils.isEmpty(downloadUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.down_load_url) {
            downloadApk();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
