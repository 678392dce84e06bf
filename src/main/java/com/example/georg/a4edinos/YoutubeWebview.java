/*
 * Activity that opens the URL stored through setPlayListUrl in a WebView with JavaScript enabled.
 * MyBrowser keeps every followed link inside that WebView, and the toolbar's navigation icon acts
 * as Back.
 */
package com.example.georg.a4edinos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class YoutubeWebview extends AppCompatActivity {

    WebView webView;
    WebSettings webSettings;
    /**
     * Held statically, so setPlayListUrl must be called before this activity is created. onCreate
     * loads whatever value is current.
     */
    private static String playListUrl = "";


    public static void setPlayListUrl(String url) {
        playListUrl = url;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar_webview);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoutubeWebview.this.onBackPressed();
            }
        });

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new MyBrowser());

        webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Together these lay the page out at its own viewport width and zoom it out so it fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(playListUrl);



    }

    private class MyBrowser extends WebViewClient {
        /**
         * Loading the URL in the same view and returning true stops the system from opening the
         * link in another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
