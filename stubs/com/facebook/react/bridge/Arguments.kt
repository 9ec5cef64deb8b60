// Stand-in for React Native's Arguments: createMap() gives a plain map, in the order it was filled.
package com.facebook.react.bridge

object Arguments {
  fun createMap(): WritableMap = object : WritableMap {
    private val map = LinkedHashMap<String, Any?>()
    override fun putString(key: String, value: String?) { map[key] = value }
    override fun putInt(key: String, value: Int) { map[key] = value }
    override fun putBoolean(key: String, value: Boolean) { map[key] = value }
    override fun toHashMap(): HashMap<String, Any?> = map
  }
}
