package com.obvatra.tkclass

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric, its Android host: not a test. It launches the app as a user
 * does, plays the JS calls of -Djs (separated by ';') as the app's JavaScript side, prints every
 * event that reaches JS, and closes the app at the end. See the README.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

  @Test
  fun start() {
    val app = JsApp()
    val content = app.activity.findViewById<ViewGroup>(android.R.id.content)!!
    var shown = describe(content)
    println("app started: ${app.application.javaClass.simpleName}, ${app.activity.javaClass.simpleName}, " +
        "component ${content.getChildAt(0).tag}, screen: $shown")
    // An unset -Djs gives no calls, so the app just starts and closes.
    for (call in System.getProperty("js", "").split(';').map(String::trim).filter(String::isNotEmpty)) {
      println("> $call")
      try {
        app.js(call)
      } catch (e: IllegalStateException) {
        println("  error: ${e.message}")
      }
      app.events.forEach { println("  event $it") }
      // Cleared after each call, so every event is printed under the call that caused it.
      app.events.clear()
      val screen = describe(content)
      // The screen is printed only when a call changed it.
      if (screen != shown) println("  screen: $screen")
      shown = screen
      // A back press finishes the activity or moves its task back, depending on the Android
      // version, so both are shown.
      if (call == "back()") {
        println("  activity finishing: ${app.activity.isFinishing}, task moved to back: ${shadowOf(app.activity).isTaskMovedToBack}")
      }
    }
    app.close()
    println("app closed")
  }

  /** What the user sees: the views, the ad's text among them. */
  private fun describe(view: View): String = when (view) {
    is TextView -> "\"${view.text}\""
    is ViewGroup -> "${view.javaClass.simpleName}(${(0 until view.childCount).joinToString { describe(view.getChildAt(it)) }})"
    else -> view.javaClass.simpleName
  }
}
