// Stand-in for React Native's ReactContextBaseJavaModule: a native module bound to the app's React context.
package com.facebook.react.bridge

import android.app.Activity

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) : NativeModule {

  val currentActivity: Activity?
    get() = reactApplicationContext.currentActivity

  override fun onCatalystInstanceDestroy() {}
}
