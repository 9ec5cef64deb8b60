/*
 * Drives BUFullscreenVideoModule through JsApp as its JS side would and checks the exact events
 * that reach JS: one load and play, show failures before loading, during play and after use, and
 * quiet once the listener count is back to zero.
 */
package com.obvatra.tkclass

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BUFullscreenVideoModuleTest {

  /**
   * JUnit builds a new instance per test, so each test launches its own app and starts with an
   * empty events list.
   */
  private val app = JsApp()
  private val module = app.context.getNativeModule("BUFullscreenVideoModule") as BUFullscreenVideoModule

  @Test
  fun loadsAndPlaysTheAdOnce() {
    app.js("BUFullscreenVideoModule.addListener('fullscreen_onAdLoad')")
    app.js("BUFullscreenVideoModule.loadAd('946001')")
    // The load has completed by the time the call returns, so the ad is ready at once.
    assertTrue(module.isAdReady())
    app.js("BUFullscreenVideoModule.showAd()")
    // A second show while the first ad still plays fails with 'Ad is not ready'.
    app.js("BUFullscreenVideoModule.showAd()")
    // Five seconds let the video end, which gives play-finish, will-close and close.
    app.js("wait(5000)")
    assertFalse(module.isAdReady())
    app.js("BUFullscreenVideoModule.showAd()")
    assertEquals(listOf("fullscreen_onAdLoad null", "fullscreen_onAdDidDownLoadVideo null",
      "fullscreen_onAdWillPresentFullScreenModal null", "fullscreen_onAdWillVisible null",
      "fullscreen_onAdVisible {ecpm=0, platform=stand-in, ritID=946001, requestID=*}",
      "fullscreen_onAdShowFail {message=Ad is not ready, code=-1}",
      "fullscreen_onAdPlayFinish null", "fullscreen_onAdWillClose null", "fullscreen_onAdClose null",
      "fullscreen_onAdShowFail {message=Ad not loaded or Activity not available, code=-1}"),
      app.events.map { it.replace(Regex("requestID=[\\w-]+"), "requestID=*") })
  }

  @Test
  fun reportsFailuresAndGoesQuietWithoutListeners() {
    app.js("BUFullscreenVideoModule.showAd()")
    app.js("BUFullscreenVideoModule.addListener('fullscreen_onAdLoadFail')")
    app.js("BUFullscreenVideoModule.loadAd('')")
    app.js("BUFullscreenVideoModule.removeListeners(1)")
    // With the listener count at zero, this successful load, show and close report nothing, yet
    // the load failure after the activity is destroyed still arrives.
    app.js("BUFullscreenVideoModule.loadAd('946001')")
    app.js("BUFullscreenVideoModule.showAd()")
    app.js("wait(5000)")
    app.controller.pause().stop().destroy()
    app.js("BUFullscreenVideoModule.loadAd('946002')")
    assertEquals(listOf("fullscreen_onAdShowFail {message=Ad not loaded or Activity not available, code=-1}",
      "fullscreen_onAdLoadFail {message=no ad slot for code id '', code=4001}",
      "fullscreen_onAdLoadFail {message=Activity not available, code=-1}"), app.events)
  }
}
