// Stand-in for React Native's DeviceEventManagerModule: RCTDeviceEventEmitter is the JS module that
// device events go through.
package com.facebook.react.modules.core

class DeviceEventManagerModule {
  interface RCTDeviceEventEmitter {
    fun emit(eventName: String, data: Any?)
  }
}
