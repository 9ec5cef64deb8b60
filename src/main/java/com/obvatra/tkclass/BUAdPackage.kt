/*
 * Gives React Native the splash, fullscreen-video and rewarded-video ad modules, each built on the
 * React context passed in, so JS can reach them by name.
 */
package com.obvatra.tkclass

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class BUAdPackage : ReactPackage {

  /**
   * @return 开屏、全屏视频和激励视频广告模块
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(
      BUSplashAdModule(reactContext),
      BUFullscreenVideoModule(reactContext),
      BURewardedVideoModule(reactContext),
    )
}
