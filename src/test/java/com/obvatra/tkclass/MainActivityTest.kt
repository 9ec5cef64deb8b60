/*
 * Checks how the app starts and handles back: the launcher activity runs under MainApplication
 * with the splash screen, React root and ad modules wired to it, and a back press finishes it or,
 * on Android 11 with the activity as task root, moves the task back.
 */
package com.obvatra.tkclass

import android.os.Build
import android.view.ViewGroup

import expo.modules.splashscreen.SplashScreenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

  @Test
  fun startsUnderTheAppsApplicationWithTheModulesReachableByName() {
    val app = JsApp()
    assertTrue(app.application is MainApplication)
    assertTrue(app.activity is MainActivity)
    assertSame(app.activity, SplashScreenManager.activity)
    assertEquals("main", app.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).tag)
    assertSame(app.activity, app.context.currentActivity)
    assertEquals(
      listOf(BUSplashAdModule::class.java, BUFullscreenVideoModule::class.java, BURewardedVideoModule::class.java),
      listOf("BUSplashAdModule", "BUFullscreenVideoModule", "BURewardedVideoModule").map {
        app.context.getNativeModule(it)?.javaClass
      })
  }

  @Test
  fun backOnAndroid12AndLaterFinishes() {
    val app = JsApp()
    // With SDK_INT left as the runner set it, back finishes the activity.
    app.js("back()")
    assertTrue(app.activity.isFinishing)
  }

  @Test
  fun backOnAndroid11AndEarlierMovesTheTaskBackOrElseFinishes() {
    val root = JsApp()
    val notRoot = JsApp()
    shadowOf(notRoot.activity).setIsTaskRoot(false)
    // SDK_INT is set to Android 11 only after both launches, so just the back presses see it.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    root.js("back()")
    notRoot.js("back()")
    assertTrue(shadowOf(root.activity).isTaskMovedToBack)
    assertFalse(root.activity.isFinishing)
    assertTrue(notRoot.activity.isFinishing)
  }
}
