// Stand-in for the ad SDK's AdSlot: the request for one ad slot. The stand-in serves every slot
// alike, so it keeps only the slot's code id.
package com.bytedance.sdk.openadsdk

class AdSlot private constructor(val codeId: String) {

  class Builder {
    private var codeId = ""

    fun setCodeId(codeId: String) = apply { this.codeId = codeId }

    /**
     * The orientation is ignored in this stub, unlike the SDK, which keeps it.
     */
    fun setOrientation(orientation: Int) = this

    fun setImageAcceptedSize(width: Int, height: Int) = this

    fun build() = AdSlot(codeId)
  }
}
