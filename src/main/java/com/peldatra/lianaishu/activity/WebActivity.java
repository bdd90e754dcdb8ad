/*
 * Opens the URL passed in the intent extra "path" in a WebView and puts each loaded page's title
 * in the title bar. onCreate configures the WebView before loading, so the settings and client
 * already apply to the first page.
 */
package com.peldatra.lianaishu.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.peldatra.lianaishu.R;
import com.xuexiang.xpage.annotation.Page;

@Page(name = "")
public class WebActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWebView and loadUrl use the bound webview field, so they run only after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        initWebView();
        // If the extra is missing, path is null and is passed to loadUrl unchanged.
        String path = getIntent().getStringExtra("path");
        webview.loadUrl(path);
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(false);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when expired and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setAllowContentAccess(true);

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page finishes, including links followed inside the view, so the
                // title tracks the current page.
                mTitleBar.setTitle(view.getTitle());
            }
        });
        webview.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
