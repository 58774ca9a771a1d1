/*
 * Inflates the web layout into the base content frame, sets up the WebView with JavaScript and
 * automatic image loading, and opens ApiService.web_url; a nested client keeps every followed link
 * inside the view, and Back returns to the retailer home.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The retailer's "Other Add-On Service" page: a WebView on ApiService.web_url, as the end user's
 * UserOtherServicesActivity. Back goes to RetailerHomeActivity.
 */
public class OtherServicesActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_user_otherservice, frameLayout);
        initToolbar("Other Add-On Service");
        webView = findViewById(R.id.webView);
        // Without this client, a clicked link would be handed to an outside browser instead of
        // loading here.
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(ApiService.web_url);
    }

    /** Every navigation is loaded in this WebView, so links never leave it. */
    private static class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app handled the navigation, so it does not also
            // load the URL itself after this loadUrl call.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(OtherServicesActivity.this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
