// Opens a web page (the agreements) with its title in the app's page screen, CommonLoadUrlActivity.
package com.soldabex.safe.api.browser;

import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.module.commonpage.CommonLoadUrlActivity;

import unnamed.AppContextHolder;

public class Browser {
    private static final Browser INSTANCE = new Browser();

    public static Browser get() {
        return INSTANCE;
    }

    public void start(String title, String url) {
        Context context = AppContextHolder.getInstance().getAppContext();
        context.startActivity(new Intent(context, CommonLoadUrlActivity.class)
                .putExtra("load_url", url)
                .putExtra("title", title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
