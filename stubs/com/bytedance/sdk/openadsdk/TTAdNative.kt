// Stand-in for the ad SDK's ad loader. A load with a blank code id fails through the listener;
// otherwise it makes an ad for that slot and reports it loaded, then cached or rendered, on the
// calling thread.
package com.bytedance.sdk.openadsdk

class TTAdNative {

  interface CSJSplashAdListener {
    fun onSplashLoadSuccess(ad: CSJSplashAd?)
    fun onSplashLoadFail(adError: CSJAdError?)
    fun onSplashRenderSuccess(ad: CSJSplashAd?)
    fun onSplashRenderFail(ad: CSJSplashAd?, adError: CSJAdError?)
  }

  interface FullScreenVideoAdListener {
    fun onError(code: Int, message: String?)
    fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?)
    fun onFullScreenVideoCached()
    fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?)
  }

  interface RewardVideoAdListener {
    fun onError(code: Int, message: String?)
    fun onRewardVideoAdLoad(ad: TTRewardVideoAd?)
    fun onRewardVideoCached()
    fun onRewardVideoCached(ad: TTRewardVideoAd?)
  }

  /**
   * This stub ignores timeout and reports load and render before returning, failing only on a
   * blank code id; the SDK loads over the network, reports later and can time out.
   */
  fun loadSplashAd(adSlot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
    val error = findError(adSlot)
    if (error != null) return listener.onSplashLoadFail(error)
    val ad = CSJSplashAd(adSlot.codeId)
    listener.onSplashLoadSuccess(ad)
    listener.onSplashRenderSuccess(ad)
  }

  fun loadFullScreenVideoAd(adSlot: AdSlot, listener: FullScreenVideoAdListener) {
    val error = findError(adSlot)
    if (error != null) return listener.onError(error.code, error.msg)
    val ad = TTFullScreenVideoAd(adSlot.codeId)
    listener.onFullScreenVideoAdLoad(ad)
    listener.onFullScreenVideoCached()
    listener.onFullScreenVideoCached(ad)
  }

  fun loadRewardVideoAd(adSlot: AdSlot, listener: RewardVideoAdListener) {
    val error = findError(adSlot)
    if (error != null) return listener.onError(error.code, error.msg)
    val ad = TTRewardVideoAd(adSlot.codeId)
    listener.onRewardVideoAdLoad(ad)
    listener.onRewardVideoCached()
    listener.onRewardVideoCached(ad)
  }

  private fun findError(adSlot: AdSlot) =
    if (adSlot.codeId.isBlank()) CSJAdError(4001, "no ad slot for code id '${adSlot.codeId}'") else null
}
