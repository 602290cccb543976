/*
 * Shows a web page inside the app, using the address and a type code passed in the launching
 * Intent. onCreate reads both extras, titles the back label from the type, turns on JavaScript,
 * DOM storage, UTF-8 text and zoom, then loads the page, keeping link clicks in the same WebView.
 * onDestroy stops any loading, clears cache, form data, history and find matches, and destroys the
 * WebView.
 */
package com.example.androidxtbdcargoowner.ui.login;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;

/**
 * H5 页面展示（隐私政策、用户协议等）
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    private TextView tv_back;
    private static final String TAG = "WebViewActivity";
    private WebView mWebView;
    /**
     * Replaced in onCreate by the Intent's "url" extra before any page is loaded.
     */
    private String url = "http://www.cargo-docs.example/app/privacy.html";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_webview);
        tv_back = findViewById(R.id.tv_back);
        mWebView = findViewById(R.id.mWebView);
        String type=getIntent().getStringExtra("type");
        url=getIntent().getStringExtra("url");
        Log.d(TAG, "onCreate: "+"url="+url);

        // The constant is on the left of equals(), so a missing "type" extra (null) matches
        // nothing; "2", "1", "wtxy" and "3" each pick a title, and any other value leaves the
        // label's text from the layout.
        if ("2".equals(type)){
            tv_back.setText("隐私政策");
        } else if ("1".equals(type)){
            tv_back.setText("用户协议");

        } else if ("wtxy".equals(type)){
            tv_back.setText("委托协议");
        }else if ("3".equals(type)){
            tv_back.setText("托运合同");
        }
        //声明WebSettings子类
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript，否则网页无法打开
        webSettings.setJavaScriptEnabled(true);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With no client set, a tapped link could be handed to another app; this client routes it
        // back into the same view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the new address here and returning true tells the WebView that
                // navigation is handled, so the page change stays inside this activity.
                view.loadUrl(url);
                return true;
            }

        });

        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");

        //设置DOM存储API的开启，通知JS在H5中开启相关权限
        webSettings.setDomStorageEnabled(true);

        //启用或者禁用密码保存，默认不会保存
        webSettings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /**设置启用或禁用WebView是否应该将运行内容的网页查出场安全浏览的并会忽略任何报告威胁。
             * 如果为真，WebView将检查所有URL对照一个固定图片的恶意WebView资源的列表。
             * 任何发现的威胁，将会在控制台以警告的形式来展示，WebView可以采取行动，响应来触发onsafebrowsinghit回调函数
             * 有三个结果可以设置onsafebrowsinghit回调响应，分别是报表的请求,返回WebView去安全的页面或展示交互选项卡给用户
             * 默认是true 对于apps，目标WebView其他比O旧， 默认是false，对于apps，目标是WebView构建O版本或更高*/
            webSettings.setSafeBrowsingEnabled(true);
        }

        //设置WebView是否使用其内置的变焦机制，这些缩放控制
        webSettings.setSupportZoom(true);
        // 告诉WebView支持的HTML的“视图”元标记（默认标签)
        webSettings.setUseWideViewPort(true);
        //设置webview是否可以缩放
        webSettings.setBuiltInZoomControls(true);
        //潜在的影响到WebView的缩放控制
        webSettings.setDisplayZoomControls(false);
        // The value is a percentage, so the page first appears at 60% of its size; the user can
        // still zoom since zoom support is enabled above.
        mWebView.setInitialScale(60);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 清空数据");
        // Loading is stopped before clearing and destroying so no request is still writing into
        // the view being torn down.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.clearHistory();
        mWebView.clearMatches();
        // destroy() comes last because the WebView must not be used after it.
        mWebView.destroy();
    }

}
