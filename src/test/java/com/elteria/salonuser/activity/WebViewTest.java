/*
 * Robolectric test that starts the WebView activity with a title and a URL extra, then calls its
 * WebViewClient by hand to check what the screen shows. After onPageFinished the page should be
 * visible and the progress view invisible. A failed request for an image on the page, sent after
 * that, should neither hide the page nor show a toast.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void theSpinnerGoesOnceThePageHasLoaded() {
        WebView screen = App.start(WebView.class, new Intent().putExtra("text", "About Us").putExtra("url", "http://app.example/about-us/"));
        android.webkit.WebView page = screen.findViewById(R.id.webview);

        // Robolectric's WebView loads nothing, so the test calls the activity's own client
        // directly with the same URL it was started with.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://app.example/about-us/");

        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress).getVisibility());

        // A picture of the page that fails to load leaves the page shown
        shadowOf(page).getWebViewClient().onReceivedError(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://app.example/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, null);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
