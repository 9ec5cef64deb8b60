// Stand-in for React Native's WritableMap: the data of an event that a module sends to JS.
package com.facebook.react.bridge

interface WritableMap {
  fun putString(key: String, value: String?)
  fun putInt(key: String, value: Int)
  fun putBoolean(key: String, value: Boolean)
  fun toHashMap(): HashMap<String, Any?>
}
