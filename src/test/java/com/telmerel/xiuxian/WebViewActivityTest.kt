/*
 * Robolectric tests for WebViewActivity. One checks that launch loads the bundled index page with
 * JavaScript and DOM storage enabled, and keeps the splash over a hidden WebView until the page
 * finishes plus a delay. The other checks the window's bar colors, inset fitting and status bar
 * appearance.
 */
package com.telmerel.xiuxian

import android.view.View
import android.webkit.WebView
import androidx.core.view.WindowCompat
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * JUnit makes a new test class instance for each test method, so each test gets its own
     * created, started and resumed activity.
     */
    private val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()

    @Test
    fun launchShowsSplashUntilBundledPageFinishes() {
        val webView = activity.findViewById<WebView>(R.id.activityWebView)
        val splash = activity.findViewById<View>(R.id.splashView)
        assertEquals("file:///android_asset/index.html", shadowOf(webView).lastLoadedUrl)
        // Opening the asset throws if index.html is not bundled, which fails the test when the
        // page is missing.
        activity.assets.open("index.html").close()
        with(webView.settings) { assertTrue(javaScriptEnabled && domStorageEnabled) }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(splash.visibility, webView.visibility))
        // This simulates the page finishing. The WebView becomes visible right away, while hiding
        // the splash is only scheduled on the main looper.
        shadowOf(webView).webViewClient.onPageFinished(webView, null)
        // After 299 ms the splash is still shown, and one more millisecond hides it, which pins
        // the delay at exactly 300 ms.
        idleMainLooper(299, MILLISECONDS)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(splash.visibility, webView.visibility))
        idleMainLooper(1, MILLISECONDS)
        assertEquals(View.GONE, splash.visibility)
    }

    @Test
    fun immersionLaysWindowBehindTranslucentBars() = with(activity.window) {
        val overlay = 0x80000000.toInt()
        assertEquals(listOf(overlay, overlay), listOf(statusBarColor, navigationBarDividerColor))
        assertFalse(decorFitsSystemWindows())
        val controller = WindowCompat.getInsetsController(this, decorView)
        // Light status bar appearance starts off and is expected to turn on after immersion(true).
        assertFalse(controller.isAppearanceLightStatusBars)
        immersion(true)
        assertTrue(controller.isAppearanceLightStatusBars)
    }
}
