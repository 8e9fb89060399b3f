/*
 * Shows a basket payment page in a WebView, with the URL built from the live base URL, the "token"
 * intent extra and a brand parameter. The page loads from onStart until onPageFinished sets
 * pageLoaded, which also hides the splash view. The web client watches navigations for the success
 * marker and then runs the activity's back handling to close the screen. A missing token closes it
 * at once.
 */
package menu.mmmlunch.eatwell;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tech.trask.mmmlunch.R;

public class PaymentActivity extends AppCompatActivity {

    public static String LIVE_BASE_URL = "https://shop.example/food/payment";
    public static String DEV_BASE_URL = "https://shop-dev.example/food/payment";

    private WebView webView;
    private View splashView;
    private boolean pageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_payment);
        this.splashView = (View)this.findViewById(R.id.paymentSplash);
        this.webView = (WebView)this.findViewById(R.id.payment_webview);
        this.webView.setWebViewClient(new PaymentWebClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // pageLoaded keeps the page from reloading each time the activity returns to the
        // foreground once a page has finished.
        if (!this.pageLoaded) {
            this.loadPaymentPage();
        }
    }

    private void loadPaymentPage() {
        System.out.println("Loading web view.");
        String token = this.getIntent().getStringExtra("token");
        if (token == null) {
            System.out.println("Missing token");
            super.onBackPressed();
        } else {
            // For example, token "abc" gives LIVE_BASE_URL + "/basket/abc?brand=eatwell".
            String url = PaymentActivity.LIVE_BASE_URL + "/basket/" + token + "?brand=eatwell";
            this.webView.loadUrl(url);
        }
    }

    private class PaymentWebClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (url.contains("://payment?result=success")) {
                System.out.println("URL detected. Closing.");
                ((PaymentActivity)view.getContext()).onBackPressed();
            }
            // Returning false lets the WebView load every URL itself, the success URL included,
            // while the activity is closing.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            PaymentActivity.this.splashView.setVisibility(View.GONE);
            PaymentActivity.this.pageLoaded = true;
        }
    }
}
