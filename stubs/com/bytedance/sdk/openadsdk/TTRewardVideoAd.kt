// Stand-in for the ad SDK's rewarded video ad: showRewardVideoAd() plays a ready ad once,
// reporting onAdShow at once, then at the end of its 5 s video on the main looper onVideoComplete,
// the verified reward (onRewardVerify, onRewardArrived) and onAdClose.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper

class TTRewardVideoAd internal constructor(codeId: String) {

  interface RewardAdInteractionListener {
    fun onAdShow()
    fun onAdVideoBarClick()
    fun onAdClose()
    fun onVideoComplete()
    fun onVideoError()
    fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?)
    fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
    fun onSkippedVideo()
  }

  val mediationManager = MediationManager(codeId)
  private var listener: RewardAdInteractionListener? = null

  fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
    this.listener = listener
  }

  /**
   * The activity is ignored here; the SDK opens its player from it.
   */
  fun showRewardVideoAd(activity: Activity) {
    if (!mediationManager.show()) return
    listener?.onAdShow()
    Handler(Looper.getMainLooper()).postDelayed({
      listener?.onVideoComplete()
      listener?.onRewardVerify(true, 1, null, 0, null)
      listener?.onRewardArrived(true, 0, null)
      listener?.onAdClose()
    }, 5_000)
  }
}
