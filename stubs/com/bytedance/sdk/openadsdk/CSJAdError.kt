// Stand-in for the ad SDK's ad error: a code and a message.
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String?)
