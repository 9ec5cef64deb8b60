// Stand-in for React Native's NativeModule: JS reaches a module by getName(), and the host tells it
// when the React instance is destroyed.
package com.facebook.react.bridge

interface NativeModule {
  fun getName(): String
  fun onCatalystInstanceDestroy()
}
