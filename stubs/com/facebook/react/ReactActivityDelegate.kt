// Stand-in for React Native's ReactActivityDelegate: loadApp() has the app's ReactNativeHost build
// its React context and shows a plain root view standing for the JS component; the context's
// current activity is this activity from resume until destroy.
package com.facebook.react

import android.os.Bundle
import android.widget.FrameLayout

import com.facebook.react.bridge.ReactApplicationContext

open class ReactActivityDelegate(private val activity: ReactActivity, private val mainComponentName: String?) {

  private lateinit var reactContext: ReactApplicationContext

  open fun onCreate(savedInstanceState: Bundle?) {
    loadApp(mainComponentName)
  }

  protected open fun loadApp(appKey: String?) {
    reactContext = (activity.application as ReactApplication).reactNativeHost.getReactContext()
    activity.setContentView(FrameLayout(activity).apply { tag = appKey })
  }

  open fun onResume() {
    reactContext.currentActivity = activity
  }

  open fun onDestroy() {
    reactContext.currentActivity = null
  }
}
