/*
 * Shows the given title and loads the given URL inside this activity's WebView.
 */
package com.fenvatro.oneroad.home.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;

/**
 * 网页：显示标题并在应用内打开链接
 */
public class WebActivity extends BaseActivity {

    private static final String TITLE = "title";
    private static final String URL = "url";

    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra(TITLE, title);
        starter.putExtra(URL, url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_web);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra(TITLE));
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        WebView webView = (WebView) findViewById(R.id.web_view);
        // With a WebViewClient set, links followed in the page load in this WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
