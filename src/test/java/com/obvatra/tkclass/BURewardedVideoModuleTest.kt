/*
 * Drives BURewardedVideoModule through JsApp as its JS side would and checks the exact events that
 * reach JS, the verified reward among them, plus show and load failures and quiet after
 * removeListeners.
 */
package com.obvatra.tkclass

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BURewardedVideoModuleTest {

  private val app = JsApp()

  @Test
  fun loadsPlaysTheAdOnceAndReportsTheReward() {
    app.js("BURewardedVideoModule.addListener('rewarded_onAdLoad')")
    app.js("BURewardedVideoModule.loadAd('901')")
    app.js("BURewardedVideoModule.showAd()")
    // Showing again while the video plays fails; after the 5 s video ends the reward is reported
    // as verified before the close, and the spent ad can't be shown again.
    app.js("BURewardedVideoModule.showAd()")
    app.js("wait(5000)")
    app.js("BURewardedVideoModule.showAd()")
    // The request id is random for each ad, so the assertion masks it.
    assertEquals(listOf("rewarded_onAdLoad null", "rewarded_onAdDidDownLoadVideo null",
      "rewarded_onAdVisible {ecpm=0, platform=stand-in, ritID=901, requestID=*}",
      "rewarded_onAdShowFail {message=Ad is not ready, code=-1}",
      "rewarded_onAdPlayFinish null", "rewarded_onAdServerRewardSucceed {verify=true}", "rewarded_onAdClose null",
      "rewarded_onAdShowFail {message=Ad not loaded or Activity not available, code=-1}"),
      app.events.map { it.replace(Regex("requestID=[\\w-]+"), "requestID=*") })
  }

  @Test
  fun reportsFailuresAndGoesQuietWithoutListeners() {
    app.js("BURewardedVideoModule.showAd()")
    app.js("BURewardedVideoModule.addListener('rewarded_onAdLoadFail')")
    app.js("BURewardedVideoModule.loadAd('')")
    app.js("BURewardedVideoModule.removeListeners(1)")
    // With no listener counted, load, show and close report nothing; the failure for the destroyed
    // activity still reaches JS.
    app.js("BURewardedVideoModule.loadAd('901')")
    app.js("BURewardedVideoModule.showAd()")
    app.js("wait(5000)")
    app.controller.pause().stop().destroy()
    app.js("BURewardedVideoModule.loadAd('902')")
    assertEquals(listOf("rewarded_onAdShowFail {message=Ad not loaded or Activity not available, code=-1}",
      "rewarded_onAdLoadFail {message=no ad slot for code id '', code=4001}",
      "rewarded_onAdLoadFail {message=Activity not available, code=-1}"), app.events)
  }
}
