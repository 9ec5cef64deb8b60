/*
 * Hosts the React Native root component "main". It registers the expo splash screen before the
 * activity is created, wraps the default delegate so expo modules take part in it, and changes
 * back-button handling on older Android versions.
 */
package com.obvatra.tkclass

import android.os.Build
import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager

class MainActivity : ReactActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    SplashScreenManager.registerOnActivity(this)
    // Passing null instead of savedInstanceState means saved state is not restored when the
    // activity is recreated.
    super.onCreate(null)
  }

  /**
   * @return 返回主组件名称
   */
  override fun getMainComponentName(): String = "main"

  /**
   * 返回包装后的 DefaultReactActivityDelegate。
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return ReactActivityDelegateWrapper(this, true, object :
          DefaultReactActivityDelegate(
            this,
            mainComponentName,
            DefaultNewArchitectureEntryPoint.fabricEnabled,
          ) {})
  }

  /**
   * 在 Android 11 及更低版本上将任务移到后台，而不是直接结束根 Activity。
   */
  override fun invokeDefaultOnBackPressed() {
    // On API 30 and lower, back sends the task to the background. When moveTaskToBack returns
    // false, the default handling runs instead.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      // 仅在 Android 11 及更低版本上调用
      if (!moveTaskToBack(false)) {
        // 对于非根活动，执行一般的默认行为
        super.invokeDefaultOnBackPressed()
      }
      return
    }

    // 使用 Android 12 及更高版本的默认后退处理方式
    super.invokeDefaultOnBackPressed()
  }
}
