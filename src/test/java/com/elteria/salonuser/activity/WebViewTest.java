package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void theSpinnerGoesOnceThePageHasLoaded() {
        WebView screen = App.start(WebView.class, new Intent().putExtra("text", "About Us").putExtra("url", "http://app.example/about-us/"));
        android.webkit.WebView page = screen.findViewById(R.id.webview);

        shadowOf(page).getWebViewClient().onPageFinished(page, "http://app.example/about-us/");

        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress).getVisibility());
    }
}
