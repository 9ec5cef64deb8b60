/*
 * Acts as the Application that owns the React host; getPackages lists BUAdPackage alone, so the
 * host's native modules come only from it.
 */
package com.obvatra.tkclass

import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

class MainApplication : Application(), ReactApplication {

  /**
   * 把本应用的原生模块包交给 React Native。
   */
  override val reactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(BUAdPackage())
  }
}
