// Stand-in for Expo's ReactActivityDelegateWrapper: forwards the activity's lifecycle to the
// wrapped delegate (the app has no Expo modules of its own to hook in).
package expo.modules

import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {

  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

  override fun onResume() = delegate.onResume()

  override fun onDestroy() = delegate.onDestroy()
}
