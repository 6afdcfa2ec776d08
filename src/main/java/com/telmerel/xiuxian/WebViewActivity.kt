/*
 * Shows a splash view until the bundled asset page finishes loading for the first time, then
 * reveals the WebView and removes the splash 300 ms later. onCreate makes the window immersive,
 * starts with the splash visible and the WebView hidden, and installs a client whose
 * onPageFinished does the swap once. It then configures the WebView settings and loads the page.
 */
package com.telmerel.xiuxian

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var splashView: View
    private lateinit var handler: Handler
    /**
     * onPageFinished can fire again on later navigations or reloads, and this flag keeps the swap
     * to the first finish only.
     */
    private var isFirstLoad = true

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.immersion(false)
        setContentView(R.layout.activity_webview)

        // 初始化欢迎页和webView
        splashView = findViewById(R.id.splashView)
        webView = findViewById(R.id.activityWebView)
        // Bound to the main looper so the delayed hide runs on the UI thread.
        handler = Handler(Looper.getMainLooper())

        // 初始状态设置
        splashView.visibility = View.VISIBLE
        webView.visibility = View.GONE

        // WebViewClient用于处理页面加载完成事件
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // 仅在首次加载时执行隐藏欢迎页和显示WebView的操作
                if (isFirstLoad) {
                    isFirstLoad = false
                    // 显示WebView
                    webView.visibility = View.VISIBLE
                    // 延迟隐藏欢迎页
                    handler.postDelayed({
                        splashView.visibility = View.GONE
                    }, 300)
                }
            }
        }

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Loaded after the client and settings are set, so the first page finish reaches the
        // client above.
        webView.loadUrl("file:///android_asset/index.html")
    }
}
