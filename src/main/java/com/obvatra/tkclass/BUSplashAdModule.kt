/*
 * Exposes splash ads to JavaScript: loadAd asks the openadsdk SDK for an ad sized to the current
 * screen and keeps it in splashAd, and showAd renders that ad into a full-screen FrameLayout added
 * to the activity's content view. loadAd must succeed before showAd has anything to show.
 * disposeSplashAd is the one teardown path, reached from closeAd, removeListeners, instance
 * destruction and the SDK's close callback. Progress reaches JavaScript as splash_* events through
 * the device event emitter, and most of these are suppressed while hasListeners is false.
 */
package com.obvatra.tkclass

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule

class BUSplashAdModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  private var splashAd: CSJSplashAd? = null
  private var adWidget: FrameLayout? = null
  /**
   * Holds no count, so a single removeListeners call turns off events for every listener. The
   * precondition failures in loadAd and showAd are still sent while it is false.
   */
  private var hasListeners = false

  override fun getName(): String {
    return "BUSplashAdModule"
  }

  @ReactMethod
  fun addListener(eventName: String) {
    hasListeners = true
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    // hasListeners is cleared before the dispose, so removing listeners closes any ad without
    // emitting splash_onAdDidClose.
    hasListeners = false
    // 安全地清理原生资源
    cleanup()
  }

  private fun cleanup() {
    // 清理广告相关的资源
    disposeSplashAd()
  }

  /**
   * Events raised during this teardown are dropped by sendEvent once the instance is no longer
   * active.
   */
  override fun onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy()
    // 当React Native实例销毁时清理资源
    cleanup()
  }

  @ReactMethod
  fun loadAd(slotId: String) {
    val activity = currentActivity
    if (activity != null) {
      loadSplashAd(activity, slotId)
    } else {
      sendEvent("splash_onAdFail", createErrorMap("Activity not available"))
    }
  }

  @ReactMethod
  fun showAd() {
    val activity = currentActivity
    if (activity != null && splashAd != null) {
      showSplashAd(splashAd!!, activity)
    } else {
      sendEvent("splash_onAdFail", createErrorMap("Ad not loaded or Activity not available"))
    }
  }

  @ReactMethod
  fun closeAd() {
    // A closeType of -1 marks a close requested from JavaScript rather than one reported by the
    // SDK.
    disposeSplashAd(-1)
  }

  private fun buildSplashAdslot(slotId: String): AdSlot {
    val activity = currentActivity
    // Requests an image the size of the full display, for example 1080x2400 on such a screen, and
    // falls back to 1080x1920 pixels when there is no activity.
    val width = activity?.resources?.displayMetrics?.widthPixels ?: 1080
    val height = activity?.resources?.displayMetrics?.heightPixels ?: 1920
    
    return AdSlot.Builder()
            .setCodeId(slotId)
            .setImageAcceptedSize(width, height)
            .build()
  }

  private fun loadSplashAd(act: Activity, slotId: String) {
    val ttAdManager = TTAdSdk.getAdManager()
    val ttAdNative = ttAdManager.createAdNative(act)
    val adSlot = buildSplashAdslot(slotId)
    
    // The trailing 3500 is passed to the SDK as the load timeout value.
    ttAdNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
      override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        // Stored even when nobody is listening, so a later showAd still finds it. A null ad leaves
        // showAd reporting "Ad not loaded".
        splashAd = ad
        if (hasListeners) {
          sendEvent("splash_onAdLoadSuccess", null)
        }
      }

      override fun onSplashLoadFail(adError: CSJAdError?) {
        if (hasListeners) {
          sendEvent("splash_onAdFail", createErrorMap(adError))
        }
      }

      override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        if (hasListeners) {
          sendEvent("splash_onAdRenderSuccess", null)
        }
      }

      // Render failures reuse the load-failure event name, so JavaScript can tell them apart only
      // by message and code.
      override fun onSplashRenderFail(ad: CSJSplashAd?, adError: CSJAdError?) {
        if (hasListeners) {
          sendEvent("splash_onAdFail", createErrorMap(adError))
        }
      }
    }, 3500)
  }

  private fun showSplashAd(ad: CSJSplashAd, activity: Activity) {
    ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
      override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
        if (hasListeners) {
          // A single SDK show callback emits both events, did-show before will-show.
          sendEvent("splash_onAdDidShow", null)
          sendEvent("splash_onAdWillShow", null)
        }
      }

      override fun onSplashAdClick(ad: CSJSplashAd?) {
        if (hasListeners) {
          sendEvent("splash_onAdDidClick", null)
        }
      }

      override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        // disposeSplashAd sends splash_onAdDidClose once, with the SDK closeType.
        disposeSplashAd(closeType)
      }
    })

    // 获取根布局并添加广告视图
    val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
    if (rootView != null) {
      // View changes must run on the main thread, while React methods are called off it.
      activity.runOnUiThread {
        try {
          // 创建广告容器 (如果还没有创建)
          if (adWidget == null) {
            adWidget = FrameLayout(activity).apply {
              layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
              )
            }
            rootView.addView(adWidget)
          }
          
          // 显示广告到容器中
          ad.showSplashView(adWidget)
        } catch (e: Exception) {
          if (hasListeners) {
            // Exceptions from showSplashView are reported with code -1 and their message appended.
            sendEvent("splash_onAdFail", createErrorMap("Failed to show splash ad: ${e.message}"))
          }
        }
      }
    } else {
      if (hasListeners) {
        sendEvent("splash_onAdFail", createErrorMap("Root view not found"))
      }
    }
  }

  private fun sendEvent(eventName: String, params: com.facebook.react.bridge.WritableMap?) {
    // No event is sent when no React instance is active.
    if (reactApplicationContext.hasActiveCatalystInstance()) {
      reactApplicationContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        .emit(eventName, params)
    }
  }

  private fun createErrorMap(error: CSJAdError?): com.facebook.react.bridge.WritableMap {
    return Arguments.createMap().apply {
      if (error != null) {
        // A missing SDK message becomes "Unknown error", but the SDK's code is kept. With no error
        // object at all, the code becomes -1.
        putString("message", error.msg ?: "Unknown error")
        putInt("code", error.code)
      } else {
        putString("message", "Unknown error")
        putInt("code", -1)
      }
    }
  }

  private fun createErrorMap(message: String): com.facebook.react.bridge.WritableMap {
    return Arguments.createMap().apply {
      putString("message", message)
      putInt("code", -1)
    }
  }

  private fun removeAdContainer() {
    // 清理广告容器
    val activity = currentActivity
    if (activity != null) {
      // Removal runs later on the UI thread, after disposeSplashAd has returned. Without an
      // activity, the container stays referenced.
      activity.runOnUiThread {
        adWidget?.let { container ->
          val rootView = container.parent as? ViewGroup
          // Detaches the container from its actual parent instead of looking up the content view
          // again.
          rootView?.removeView(container)
          adWidget = null
        }
      }
    }
  }

  private fun disposeSplashAd(closeType: Int = -1) {
    removeAdContainer()
    // The safe-call chain makes this a no-op when no ad is loaded.
    splashAd?.mediationManager?.destroy()
    splashAd = null
    // The close event is sent even if no ad was loaded, for example when closeAd is called with
    // nothing showing.
    if (hasListeners) {
      val params = Arguments.createMap().apply {
        putInt("closeType", closeType)
      }
      sendEvent("splash_onAdDidClose", params)
    }
  }
}
