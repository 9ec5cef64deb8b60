// Stand-in for the ad SDK's fullscreen video ad: showFullScreenVideoAd() plays a ready ad once,
// reporting onAdShow at once, then at the end of its 5 s video on the main looper onVideoComplete
// and onAdClose.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper

class TTFullScreenVideoAd internal constructor(codeId: String) {

  interface FullScreenVideoAdInteractionListener {
    fun onAdShow()
    fun onAdVideoBarClick()
    fun onAdClose()
    fun onVideoComplete()
    fun onSkippedVideo()
  }

  val mediationManager = MediationManager(codeId)
  private var listener: FullScreenVideoAdInteractionListener? = null

  fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
    this.listener = listener
  }

  /**
   * The activity is ignored here; the SDK opens its player from it.
   */
  fun showFullScreenVideoAd(activity: Activity) {
    if (!mediationManager.show()) return
    listener?.onAdShow()
    Handler(Looper.getMainLooper()).postDelayed({
      listener?.onVideoComplete()
      listener?.onAdClose()
    }, 5_000)
  }
}
