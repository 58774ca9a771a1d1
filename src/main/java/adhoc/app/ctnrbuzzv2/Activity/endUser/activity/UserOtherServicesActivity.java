/*
 * Shows the page at ApiService.web_url in an embedded WebView with JavaScript and automatic image
 * loading on, and keeps every link click inside that view; pressing Back leaves for the end-user
 * home screen rather than stepping back through web history.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class UserOtherServicesActivity extends UserBaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout parentLayout = findViewById(R.id.content_frame);
        // The screen's own layout is inflated into the content_frame container that the base
        // activity provides, so findViewById below can find the WebView.
        getLayoutInflater().inflate(R.layout.activity_user_otherservice,parentLayout);

        initToolbar("Other Add-On Service");
        webView = findViewById(R.id.webView);
        // Without this client, a tapped link could be handed to an outside browser app instead of
        // loading here.
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(ApiService.web_url);
    }

    /**
     * Static, so it holds no reference to the activity; it only works with the WebView it is
     * given.
     */
    private static class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this WebView
            view.loadUrl(url);

            // Returning true stops the system from opening the clicked URL in another app, so links
            // stay in this WebView.
            return true;
        }
    }

    /**
     * Back always goes to the home screen, not to the previous web page; finish() closes this
     * screen so it is not left in the back stack.
     */
    @Override
    public void onBackPressed(){
        Intent itn = new Intent(this, EndUserHomeActivity.class);
        itn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(itn);
        finish();
    }
}
