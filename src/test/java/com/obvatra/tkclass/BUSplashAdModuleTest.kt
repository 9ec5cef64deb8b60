/*
 * Drives BUSplashAdModule through JsApp and checks both the events that reach JS and the views
 * over the activity's content: the splash goes over the React root as a second child and must be
 * removed again by its countdown, by closeAd or by the end of the React instance.
 */
package com.obvatra.tkclass

import android.view.ViewGroup

import com.facebook.react.ReactApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BUSplashAdModuleTest {

  private val app = JsApp()
  private val content = app.activity.findViewById<ViewGroup>(android.R.id.content)!!

  private fun loadAndShow(slotId: String) {
    app.js("BUSplashAdModule.loadAd('$slotId')")
    app.js("BUSplashAdModule.showAd()")
  }

  @Test
  fun loadsShowsAndClosesTheSplashOverTheContent() {
    app.js("BUSplashAdModule.addListener('splash_onAdDidClose')")
    loadAndShow("887001")
    (content.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
    app.js("wait(3000)")
    assertEquals(listOf("splash_onAdLoadSuccess null", "splash_onAdRenderSuccess null", "splash_onAdDidShow null",
      "splash_onAdWillShow null", "splash_onAdDidClick null",
      "splash_onAdDidClose {closeType=1}"), app.events)
    // Only the React root remains once the 3 s countdown closes the splash with closeType 1.
    assertEquals(1, content.childCount)
  }

  @Test
  fun closeAdAndTheEndOfTheReactInstanceTakeTheShowingSplashDown() {
    app.js("BUSplashAdModule.addListener('splash_onAdDidClose')")
    loadAndShow("887001")
    app.events.clear()
    app.js("BUSplashAdModule.closeAd()")
    app.js("wait(3000)")
    // closeAd reports closeType -1 and removes the container.
    assertEquals(listOf("splash_onAdDidClose {closeType=-1}"), app.events)
    assertEquals(1, content.childCount)

    loadAndShow("887002")
    app.events.clear()
    (app.application as ReactApplication).reactNativeHost.clear()
    app.js("wait(3000)")
    app.js("BUSplashAdModule.showAd()")
    assertEquals(listOf<String>(), app.events)
    assertEquals(1, content.childCount)
  }

  @Test
  fun reportsFailuresAndRemoveListenersDisposesTheAd() {
    app.js("BUSplashAdModule.showAd()")
    app.js("BUSplashAdModule.addListener('splash_onAdFail')")
    app.js("BUSplashAdModule.loadAd('')")
    app.js("BUSplashAdModule.loadAd('887001')")
    app.js("BUSplashAdModule.removeListeners(1)")
    // After removeListeners this failing load reports nothing, and the show after it finds no ad,
    // so the ad loaded for '887001' was disposed.
    app.js("BUSplashAdModule.loadAd('')")
    app.js("BUSplashAdModule.showAd()")
    app.controller.pause().stop().destroy()
    app.js("BUSplashAdModule.loadAd('887001')")
    assertEquals(listOf("splash_onAdFail {message=Ad not loaded or Activity not available, code=-1}",
      "splash_onAdFail {message=no ad slot for code id '', code=4001}",
      "splash_onAdLoadSuccess null", "splash_onAdRenderSuccess null",
      "splash_onAdFail {message=Ad not loaded or Activity not available, code=-1}",
      "splash_onAdFail {message=Activity not available, code=-1}"), app.events)
  }
}
