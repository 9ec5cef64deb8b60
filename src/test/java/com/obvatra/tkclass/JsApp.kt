package com.obvatra.tkclass

import android.app.Activity
import android.os.Looper
import java.time.Duration

import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as its JavaScript side sees it: launched as a user does (the Application from the
 * manifest, then the launcher activity), with JS calls into the native modules and every event
 * that reaches JS kept in [events] as "name {data}".
 */
class JsApp {

  val application = RuntimeEnvironment.getApplication()
  private val host = (application as ReactApplication).reactNativeHost
  /**
   * The activity comes from the manifest's launcher entry; the !! fails if the app declares none.
   */
  private val launchIntent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
  @Suppress("UNCHECKED_CAST")
  val controller = Robolectric.buildActivity(
    Class.forName(launchIntent.component!!.className) as Class<Activity>, launchIntent).setup()
  val activity: Activity = controller.get()
  /**
   * The host caches its context, so this is the one the activity's delegate built, not a new one.
   */
  val context = host.getReactContext()
  val events = ArrayList<String>()

  init {
    // Each event is kept as "name {map}", or "name null" when it carries no data.
    context.addJSEventListener { name, data -> events += "$name ${(data as WritableMap?)?.toHashMap()}" }
  }

  /** Runs one JS call: `Module.method(args)` on a @ReactMethod, as the bridge does, `wait(ms)` or `back()`. */
  fun js(call: String) {
    // Accepts Module.method(args), wait(ms) or back(); anything else throws IllegalStateException.
    val (target, args) = Regex("""([\w.]+)\((.*)\)""").matchEntire(call.trim())?.destructured
      ?: error("not a call: $call")
    // Arguments are quoted strings or bare tokens, with the quotes stripped: loadAd('946001')
    // gives ["946001"], loadAd('') gives [""], back() gives [].
    val values = Regex("""'[^']*'|"[^"]*"|[^,\s]+""").findAll(args)
      .map { it.value.removeSurrounding("'").removeSurrounding("\"") }.toList()
    when (target) {
      "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(values[0].toLong()))
      "back" -> activity.onBackPressed()
      else -> {
        val (moduleName, methodName) = target.split('.')
        val module = context.getNativeModule(moduleName) ?: error("no native module $moduleName")
        // singleOrNull rejects a name with several @ReactMethod overloads just like a missing one.
        val method = module.javaClass.methods.singleOrNull {
          it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java)
        } ?: error("$target is not a @ReactMethod")
        check(method.parameterCount == values.size) { "$target takes ${method.parameterCount} argument(s)" }
        // Only Int parameters are converted; every other parameter gets the string as it is.
        method.invoke(module, *values.zip(method.parameterTypes) { value, type ->
          if (type == Int::class.javaPrimitiveType) value.toInt() else value
        }.toTypedArray<Any>())
      }
    }
    // Runs what the call posted for now; delayed tasks need wait(ms).
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** Closes the app: the activity is destroyed, then the React host cleared. */
  fun close() {
    // The activity goes first, so its delegate drops the current activity before the React
    // instance is destroyed.
    controller.pause().stop().destroy()
    host.clear()
  }
}
