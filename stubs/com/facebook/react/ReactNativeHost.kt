// Stand-in for React Native's ReactNativeHost: builds the app's one React context with the modules
// of the app's packages; clear() destroys it, as a reload or the app's end does.
package com.facebook.react

import android.app.Application

import com.facebook.react.bridge.ReactApplicationContext

abstract class ReactNativeHost(private val application: Application) {

  private var currentContext: ReactApplicationContext? = null

  protected abstract fun getPackages(): List<ReactPackage>

  fun getReactContext(): ReactApplicationContext =
    currentContext ?: ReactApplicationContext(application).also { context ->
      currentContext = context
      getPackages().flatMap { it.createNativeModules(context) }.forEach(context::addNativeModule)
    }

  fun clear() {
    currentContext?.destroyReactInstance()
    currentContext = null
  }
}
