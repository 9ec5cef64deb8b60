// Stand-in for the ad SDK's entry point: getAdManager().createAdNative() gives the ad loader.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
  fun getAdManager() = TTAdManager
}

object TTAdManager {
  fun createAdNative(context: Context) = TTAdNative()
}
