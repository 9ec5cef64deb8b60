// Stand-in for React Native's ReactApplicationContext: the app's one React context. It holds the
// native modules by name and the current activity, and while the React instance is active it hands
// every device event to the JS side's listeners.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

class ReactApplicationContext(base: Context) : ContextWrapper(base) {

  private val nativeModules = LinkedHashMap<String, NativeModule>()
  private val jsEventListeners = ArrayList<(eventName: String, data: Any?) -> Unit>()
  private var active = true

  var currentActivity: Activity? = null

  private val deviceEventEmitter = object : RCTDeviceEventEmitter {
    override fun emit(eventName: String, data: Any?) = jsEventListeners.forEach { it(eventName, data) }
  }

  fun hasActiveCatalystInstance() = active

  fun <T> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(deviceEventEmitter)

  fun getNativeModule(moduleName: String): NativeModule? = nativeModules[moduleName]

  /** The JS side's subscription to device events. */
  fun addJSEventListener(listener: (eventName: String, data: Any?) -> Unit) {
    jsEventListeners += listener
  }

  internal fun addNativeModule(module: NativeModule) {
    nativeModules[module.getName()] = module
  }

  internal fun destroyReactInstance() {
    active = false
    nativeModules.values.forEach { it.onCatalystInstanceDestroy() }
  }
}
