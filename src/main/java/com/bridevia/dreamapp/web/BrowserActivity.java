/*
 * Shows a web page in a WebView built in code as the screen's whole content, with JavaScript on,
 * loading the "url" extra in initDo. The heading is the "title" extra, or else the page's own
 * title as it arrives. Back first runs a custom action from the extras, then steps back through
 * the page history, then leaves the screen.
 */
package com.bridevia.dreamapp.web;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.web.GoBackCustomAction;

/**
 * The app's web screen: shows the page of the "url" extra under the "title" extra, or under the
 * page's own title when there is none.
 */
public class BrowserActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHARE = "share";
    public static final String EXTRA_BACK_ACTION = "back_action";

    public WebView webView;
    /** True once the page has loaded. */
    public boolean ready;

    @Override
    public int getContentViewId() {
        // There is no layout id here; the content is the WebView built in getContentView.
        return 0;
    }

    @Override
    public android.view.View getContentView() {
        webView = new WebView(this);
        return webView;
    }

    @Override
    public void initView() {
        setBack();
        // A non-empty title extra fixes the heading, so the page titles received below are
        // ignored.
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This flag is never reset, so later page loads leave it true.
                ready = true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    public void initDo() {
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void onBackPressed() {
        // When a back action is passed, it takes over back entirely: the page history is not used
        // and the screen is not closed here.
        GoBackCustomAction action = (GoBackCustomAction) getIntent().getSerializableExtra(EXTRA_BACK_ACTION);
        if (action != null) {
            action.onGoBack(this);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
