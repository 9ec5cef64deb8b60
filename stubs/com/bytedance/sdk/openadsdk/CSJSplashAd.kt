// Stand-in for the ad SDK's splash ad: showSplashView() puts a plain ad view in the container (a
// click on it reports onSplashAdClick) and reports onSplashAdShow; when its 3 s countdown ends on
// the main looper it reports onSplashAdClose with closeType 1, unless the ad was destroyed first.
package com.bytedance.sdk.openadsdk

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class CSJSplashAd internal constructor(codeId: String) {

  interface SplashAdListener {
    fun onSplashAdShow(ad: CSJSplashAd?)
    fun onSplashAdClick(ad: CSJSplashAd?)
    fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int)
  }

  val mediationManager = MediationManager(codeId)
  private var listener: SplashAdListener? = null

  fun setSplashAdListener(listener: SplashAdListener) {
    this.listener = listener
  }

  fun showSplashView(container: ViewGroup?) {
    if (container == null || !mediationManager.show()) return
    val adView = TextView(container.context).apply {
      text = "Ad"
      gravity = Gravity.CENTER
      setTextColor(Color.WHITE)
      setBackgroundColor(Color.rgb(0, 90, 160))
      setOnClickListener { listener?.onSplashAdClick(this@CSJSplashAd) }
    }
    container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    listener?.onSplashAdShow(this)
    Handler(Looper.getMainLooper()).postDelayed({
      if (!mediationManager.destroyed) listener?.onSplashAdClose(this, 1)
    }, 3_000)
  }
}
