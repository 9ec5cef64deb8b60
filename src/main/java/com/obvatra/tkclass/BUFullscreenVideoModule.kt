/*
 * Bridges a full-screen video ad from the ad SDK to React Native JavaScript. loadAd asks the SDK
 * for an ad for a slot ID, and the load callback stores that ad in fullscreenAd. showAd later
 * plays the stored ad on the current activity. Each SDK callback becomes a "fullscreen_"-prefixed
 * device event sent through sendEvent. The hasListeners flag, toggled by the JS-side
 * addListener/removeListeners calls, gates the callback events, while the early failure events in
 * loadAd and showAd are sent regardless. Calls must run load then show, and closing the ad clears
 * fullscreenAd, so another load is needed before the next show.
 */
package com.obvatra.tkclass

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class BUFullscreenVideoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    
    /**
     * Set only by the load callback and cleared on close; showAd reads it, so a second showAd
     * after close fails until loadAd succeeds again.
     */
    private var fullscreenAd: TTFullScreenVideoAd? = null
    /**
     * Any addListener call sets this to true and any removeListeners call sets it to false,
     * whatever the event name or count passed.
     */
    private var hasListeners = false

    override fun getName(): String {
        return "BUFullscreenVideoModule"
    }

    @ReactMethod
    fun addListener(eventName: String) {
        // 必须实现，作为封装器
        hasListeners = true
    }

    @ReactMethod
    fun removeListeners(count: Int) {
        // 必须实现，作为封装器
        hasListeners = false
    }

    @ReactMethod
    fun loadAd(slotId: String) {
        // currentActivity can be null, and the SDK needs an Activity to create its loader, so that
        // case emits a load failure with code -1 right away.
        val activity = currentActivity
        if (activity != null) {
            loadInterstitialFullAd(activity, slotId)
        } else {
            sendEvent("fullscreen_onAdLoadFail", createErrorMap("Activity not available"))
        }
    }

    @ReactMethod
    fun showAd() {
        val activity = currentActivity
        // Both conditions are checked here so showInterstitialFullAd receives a non-null ad; its
        // own readiness check then decides whether the ad can actually play.
        if (activity != null && fullscreenAd != null) {
            showInterstitialFullAd(activity, fullscreenAd)
        } else {
            sendEvent("fullscreen_onAdShowFail", createErrorMap("Ad not loaded or Activity not available"))
        }
    }

    private fun buildInterstitialFullAdslot(slotId: String): AdSlot {
        return AdSlot.Builder()
            .setCodeId(slotId)
            // 全屏视频默认竖屏
            .setOrientation(1)
            .build()
    }

    private fun loadInterstitialFullAd(act: Activity, slotId: String) {
        // The load is asynchronous: this returns at once and the listener below reports the result
        // later, writing fullscreenAd on success.
        TTAdSdk.getAdManager().createAdNative(act).loadFullScreenVideoAd(
            buildInterstitialFullAdslot(slotId),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    if (hasListeners) {
                        val params = Arguments.createMap().apply {
                            // The SDK may pass a null message; "Unknown error" keeps the message
                            // field a string for JS, next to the SDK's own error code.
                            putString("message", message ?: "Unknown error")
                            putInt("code", code)
                        }
                        sendEvent("fullscreen_onAdLoadFail", params)
                    }
                }

                override fun onFullScreenVideoCached() {}

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // Stored before the listener check, so showAd can still succeed later even if
                    // JS never heard the load event.
                    fullscreenAd = ad
                    if (hasListeners) {
                        sendEvent("fullscreen_onAdLoad", null)
                    }
                }

                // Reported as a separate download event once the video is cached, in addition to
                // the load event above.
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    if (hasListeners) {
                        sendEvent("fullscreen_onAdDidDownLoadVideo", null)
                    }
                }

            })
    }

    private fun showInterstitialFullAd(act: Activity, ad: TTFullScreenVideoAd?) {
        if (ad == null) {
            return
        }
        // A stored ad that is not yet ready stays in fullscreenAd, so showAd can be retried later
        // without reloading.
        if (ad.mediationManager.isReady) {
            ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    if (hasListeners) {
                        sendEvent("fullscreen_onAdWillVisible", null)

                        // showEcpm describes the ad actually shown; if it is null,
                        // fullscreen_onAdVisible carries null params instead of a map, and a null
                        // requestId becomes an empty string.
                        val eCPM = ad.mediationManager?.showEcpm
                        val params: WritableMap? = eCPM?.let {
                            Arguments.createMap().apply {
                                putString("ecpm", it.ecpm)
                                putString("platform", it.sdkName)
                                putString("ritID", it.slotId)
                                putString("requestID", it.requestId ?: "")
                            }
                        }
                        sendEvent("fullscreen_onAdVisible", params)
                    }
                }

                override fun onAdVideoBarClick() {
                    if (hasListeners) {
                        sendEvent("fullscreen_onAdClick", null)
                    }
                }

                override fun onAdClose() {
                    if (hasListeners) {
                        // One SDK close callback produces two JS events, will-close then close,
                        // back to back.
                        sendEvent("fullscreen_onAdWillClose", null)
                        sendEvent("fullscreen_onAdClose", null)
                    }
                    // Cleared whether or not listeners exist, so isAdReady turns false and showAd
                    // fails until a new load completes.
                    fullscreenAd = null
                }

                override fun onVideoComplete() {
                    if (hasListeners) {
                        sendEvent("fullscreen_onAdPlayFinish", null)
                    }
                }

                override fun onSkippedVideo() {
                    if (hasListeners) {
                        sendEvent("fullscreen_onAdClickSkip", null)
                    }
                }
            })
            // 通知RN层开始展示全屏广告
            if (hasListeners) {
                // Emitted before the show call, so JS receives it ahead of any event from the
                // interaction listener.
                sendEvent("fullscreen_onAdWillPresentFullScreenModal", null)
            }
            ad.showFullScreenVideoAd(act)
        } else {
            if (hasListeners) {
                sendEvent("fullscreen_onAdShowFail", createErrorMap("Ad is not ready"))
            }
        }
    }

    /** 判断广告是否加载完成
     @return true表示广告加载完成
     */
    fun isAdReady(): Boolean {
        // False when no ad is held or its mediation manager is null; otherwise the SDK's own
        // readiness value.
        return fullscreenAd?.mediationManager?.isReady ?: false
    }


    private fun sendEvent(eventName: String, params: WritableMap?) {
        // Without an active React instance the event is dropped, not queued.
        if (reactApplicationContext.hasActiveCatalystInstance()) {
            reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
        }
    }

    /**
     * Native-side failures always carry code -1, unlike load errors, which forward the SDK's code.
     */
    private fun createErrorMap(message: String): WritableMap {
        return Arguments.createMap().apply {
            putString("message", message)
            putInt("code", -1)
        }
    }
}
