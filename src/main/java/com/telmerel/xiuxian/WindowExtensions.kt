/*
 * Lets content draw behind the system bars, tints the status bar half-transparent black and sets
 * the tone of the status-bar icons.
 */
package com.telmerel.xiuxian

import android.graphics.Color
import android.os.Build
import android.view.Window

import androidx.core.view.WindowCompat

fun Window.immersion(isDarkStatusBarText: Boolean) {
    val windowInsetsController = WindowCompat.getInsetsController(this, findViewById(android.R.id.content))
    // 设置沉浸式状态栏和导航栏
    WindowCompat.setDecorFitsSystemWindows(this, false)
    // 设置半透明的状态栏颜色和导航栏分隔线颜色
    val overlayColor = Color.argb(0x80, 0, 0, 0)
    statusBarColor = overlayColor
    // The divider color property only exists from API 28 (P).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) navigationBarDividerColor = overlayColor
    windowInsetsController.isAppearanceLightStatusBars = isDarkStatusBarText
}
