/*
 * Full-screen page that shows a heading from the "text" extra and loads the "url" extra in a
 * WebView. A progress bar stays visible until the page finishes. Tapping the header closes the
 * screen, and link taps are held to the starting URL.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elteria.salonuser.R;

public class WebView extends Activity {

    TextView heading;
    ProgressBar progress;

    /**
     * Fully qualified, since this class is itself named WebView.
     */
    android.webkit.WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_webview);

        ((LinearLayout)findViewById(R.id.header)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        heading = findViewById(R.id.heading);
        progress = findViewById(R.id.progress);

        heading.setText(getIntent().getStringExtra("text"));
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning true cancels every navigation the view would do on its own. Only a
                // link to the starting URL is loaded again, so any other link tap leaves the page
                // as it is.
                if (url.equals(getIntent().getStringExtra("url"))) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                // The page is revealed and the spinner hidden once loading finishes.
                progress.setVisibility(ProgressBar.INVISIBLE);
                webView.setVisibility(android.webkit.WebView.VISIBLE);
            }

            // This form of the callback also reports failed subresources; only the page itself
            // failing hides the page and shows the toast.
            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame())
                    return;

                // A failed main page hides the view, leaving only the toast over the empty screen.
                progress.setVisibility(ProgressBar.INVISIBLE);
                webView.setVisibility(android.webkit.WebView.GONE);

                Toast.makeText(WebView.this, "COULD NOT CONNECT", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
