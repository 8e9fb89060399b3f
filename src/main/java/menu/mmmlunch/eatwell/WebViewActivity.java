/*
 * Shows the page given by the "url" intent extra in a WebView with JavaScript on, and finishes
 * immediately if there is no URL. The web client returns false, so every link opens inside this
 * WebView. The back key first walks back through the page history and only then falls through to
 * normal handling.
 */
package menu.mmmlunch.eatwell;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tech.trask.mmmlunch.R;

public class WebViewActivity extends AppCompatActivity
{
    private WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web_view);
        this.webView = (WebView)this.findViewById(R.id.webview);
        this.webView.setWebViewClient(new BrowserWebClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        String url = this.getIntent().getStringExtra("url");
        if (url != null) {
            this.webView.loadUrl(url);
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's KEYCODE_BACK. It is consumed only while the WebView has history
        // to go back to.
        if ((keyCode == 4) && (this.webView.canGoBack()))
        {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class BrowserWebClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return false;
        }
    }
}
