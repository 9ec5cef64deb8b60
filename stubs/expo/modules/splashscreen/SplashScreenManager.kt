// Stand-in for Expo's splash screen module: registerOnActivity() records the activity that the
// native splash screen belongs to.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  var activity: Activity? = null
    private set

  fun registerOnActivity(activity: Activity) {
    this.activity = activity
  }
}
