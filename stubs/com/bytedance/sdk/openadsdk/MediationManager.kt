// Stand-in for the mediation manager that each ad of the ad SDK exposes: the ad is ready from its
// load until it is shown or destroyed, and showEcpm describes the ad once it is shown. The
// stand-in holds no auction, so the ecpm is 0.
package com.bytedance.sdk.openadsdk

import java.util.UUID

class MediationManager internal constructor(private val codeId: String) {

  private val requestId = UUID.randomUUID().toString()

  internal var destroyed = false
    private set

  var showEcpm: MediationAdEcpmInfo? = null
    private set

  val isReady: Boolean
    get() = !destroyed && showEcpm == null

  /** Marks the ad shown; false when it is not ready, so each ad shows once. */
  internal fun show(): Boolean {
    if (!isReady) return false
    showEcpm = MediationAdEcpmInfo("0", "stand-in", codeId, requestId)
    return true
  }

  fun destroy() {
    destroyed = true
  }
}

class MediationAdEcpmInfo(val ecpm: String, val sdkName: String, val slotId: String, val requestId: String?)
