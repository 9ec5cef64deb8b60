// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the new architecture is not loaded here.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = false
}
