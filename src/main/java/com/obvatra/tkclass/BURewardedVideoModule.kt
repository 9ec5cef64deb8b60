/*
 * Bridges a rewarded video ad from the ad SDK to React Native. loadAd requests an ad for a slot
 * ID, and the load callback keeps it in rewardedVideoAd. showAd plays the ad on the current
 * activity and attaches a listener that forwards playback and reward callbacks as
 * "rewarded_"-prefixed device events. The hasListeners flag, set by addListener and cleared by
 * removeListeners, gates every callback event, whereas the missing-activity and not-loaded
 * failures in loadAd and showAd are emitted unconditionally. Load must complete before show, and
 * closing the ad drops the stored instance, so each show needs a fresh load. The reward outcome
 * reaches JS only through onRewardArrived.
 */
package com.obvatra.tkclass

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class BURewardedVideoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Written by the load callback and set back to null in onAdClose; showAd treats null as not
     * loaded.
     */
    private var rewardedVideoAd: TTRewardVideoAd? = null
    /**
     * Turns on with any addListener call and off with any removeListeners call, whatever the event
     * name or count.
     */
    private var hasListeners = false

    override fun getName(): String {
        return "BURewardedVideoModule"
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
        // Without a current activity the SDK loader cannot be created, so a load failure with code
        // -1 is emitted at once, even when hasListeners is false.
        val activity = currentActivity
        if (activity != null) {
            loadRewardAd(activity, slotId)
        } else {
            sendEvent("rewarded_onAdLoadFail", createErrorMap("Activity not available"))
        }
    }

    @ReactMethod
    fun showAd() {
        val activity = currentActivity
        // This check hands showRewardAD a non-null activity and ad; its own null guards return
        // silently, with no event.
        if (activity != null && rewardedVideoAd != null) {
            showRewardAD(activity, rewardedVideoAd)
        } else {
            sendEvent("rewarded_onAdShowFail", createErrorMap("Ad not loaded or Activity not available"))
        }
    }

    private fun buildRewardAdslot(slotId: String): AdSlot {
        return AdSlot.Builder()
            .setCodeId(slotId)
            .setOrientation(1)
            .build()
    }

    /**
     * createAdNative needs the activity; the request returns immediately and results arrive later
     * through the listener below.
     */
    private fun loadRewardAd(act: Activity, slotId: String) {
        TTAdSdk.getAdManager().createAdNative(act)
            .loadRewardVideoAd(buildRewardAdslot(slotId),
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(errorCode:Int, errorMsg: String?) {
                    if (hasListeners) {
                        val params = Arguments.createMap().apply {
                            // A null SDK message becomes "Unknown error"; the SDK's error code is
                            // forwarded unchanged, unlike the -1 used for native-side failures.
                            putString("message", errorMsg ?: "Unknown error")
                            putInt("code", errorCode)
                        }
                        sendEvent("rewarded_onAdLoadFail", params)
                    }
                }

                override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
                    // Stored before the listener check, so a later showAd works even when JS was
                    // not listening for the load event.
                    rewardedVideoAd = ttRewardVideoAd
                    if (hasListeners) {
                        sendEvent("rewarded_onAdLoad", null)
                    }
                }

                override fun onRewardVideoCached() {}
                // Reported as a separate download event once the video is cached, in addition to
                // the load event.
                override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
                    if (hasListeners) {
                        sendEvent("rewarded_onAdDidDownLoadVideo", null)
                    }
                }
            })
    }

    private fun showRewardAD(act: Activity?, ad: TTRewardVideoAd?) {
        if (act == null) {
            return
        }
        if (ad == null) {
            return
        }

        // An ad that is stored but not ready stays stored, so showAd can be called again later
        // instead of reloading.
        if (ad.mediationManager.isReady) {
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

                override fun onAdShow() {
                    // 激励视频广告展示
                    if (hasListeners) {
                        // showEcpm describes the ad actually shown; when it is null the visible
                        // event carries null params, and a missing requestId is sent as an empty
                        // string.
                        val eCPM = ad.mediationManager?.showEcpm
                        val params: WritableMap? = eCPM?.let {
                            Arguments.createMap().apply {
                                putString("ecpm", it.ecpm)
                                putString("platform", it.sdkName)
                                putString("ritID", it.slotId)
                                putString("requestID", it.requestId ?: "")
                            }
                        }
                        sendEvent("rewarded_onAdVisible", params)
                    }
                }

                override fun onAdVideoBarClick() {
                    // 广告点击
                    if (hasListeners) {
                        sendEvent("rewarded_onAdClick", null)
                    }
                }

                override fun onAdClose() {
                    // 广告关闭
                    if (hasListeners) {
                        sendEvent("rewarded_onAdClose", null)
                    }
                    // Cleared whether or not listeners exist, so a second showAd after closing
                    // reports a show failure until loadAd succeeds again.
                    rewardedVideoAd = null
                }

                override fun onVideoComplete() {
                    // 视频播放完毕
                    if (hasListeners) {
                        sendEvent("rewarded_onAdPlayFinish", null)
                    }
                }

                override fun onVideoError() {
                    // 视频播放失败
                    if (hasListeners) {
                        // Playback errors reuse the show-failure event name with code -1, so JS
                        // can tell them from a not-ready ad only by the message text.
                        sendEvent("rewarded_onAdShowFail", createErrorMap("Video play error"))
                    }
                }

                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {

                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    // 奖励发放回调
                    if (hasListeners) {
                        // isRewardValid alone decides the outcome. A valid reward sends a success
                        // event with verify true; otherwise a failure map with code -1 is sent.
                        // rewardType and extraInfo are not forwarded.
                        if (isRewardValid) {
                            val params = Arguments.createMap().apply {
                                putBoolean("verify", true)
                            }
                            sendEvent("rewarded_onAdServerRewardSucceed", params)
                        } else {
                            sendEvent("rewarded_onAdServerRewardFail", createErrorMap("Reward verification failed"))
                        }
                    }
                }

                override fun onSkippedVideo() {
                    // 用户点击跳过
                    if (hasListeners) {
                        sendEvent("rewarded_onAdClickSkip", null)
                    }
                }
            })
            // The interaction listener is attached before this call, so callbacks raised during
            // the show reach it.
            ad.showRewardVideoAd(act)
        } else {
            if (hasListeners) {
                sendEvent("rewarded_onAdShowFail", createErrorMap("Ad is not ready"))
            }
        }
    }

    private fun sendEvent(eventName: String, params: WritableMap?) {
        // Emission is skipped without an active React instance, so events raised while it is down
        // are lost rather than queued.
        if (reactApplicationContext.hasActiveCatalystInstance()) {
            reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
        }
    }

    private fun createErrorMap(message: String): WritableMap {
        return Arguments.createMap().apply {
            putString("message", message)
            putInt("code", -1)
        }
    }
}
