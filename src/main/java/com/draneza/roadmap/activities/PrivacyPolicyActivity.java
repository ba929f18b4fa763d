/*
 * Shows the privacy policy page in a WebView under a toolbar with an up arrow, keeping links
 * followed inside the page in the same WebView.
 */
package com.draneza.roadmap.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.draneza.roadmap.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public WebView webView;

    public final class PolicyWebViewClient extends WebViewClient {
        /**
         * Loading the URL into this same view and returning true keeps the navigation inside this
         * WebView instead of handing it to another app.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_privacy_policy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.webView = (WebView) findViewById(R.id.help_webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl("https://policy.example/privacy/");
        this.webView.setWebViewClient(new PolicyWebViewClient());
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so the superclass never sees any menu selection; only the
        // home item also closes the screen.
        return true;
    }
}
