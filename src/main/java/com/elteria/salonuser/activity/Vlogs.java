/*
 * Shows a web page full screen with no title bar: a progress bar shows until the page finishes
 * loading, then the web view is made visible, and tapping the header closes the screen.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elteria.salonuser.R;

/**
 * Plays one vlog: the link ListBlogs passes as "code" opens in the page view, with scripts on for its player.
 */
public class Vlogs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.header).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.heading)).setText("VLOGS");
        final ProgressBar progress = findViewById(R.id.progress);
        final android.webkit.WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links open inside this view instead of a browser, and onPageFinished
        // fires for every page loaded, so each later navigation repeats the same visibility
        // change.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                progress.setVisibility(ProgressBar.INVISIBLE);
                webView.setVisibility(android.webkit.WebView.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("code"));
    }
}
