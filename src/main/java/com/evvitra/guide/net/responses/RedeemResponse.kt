/*
 * Holds the JSON body of a redeem call, with Gson mapping each field from its serialized key.
 */
package com.evvitra.guide.net.responses

import com.google.gson.annotations.SerializedName

data class RedeemResponse (
        @SerializedName("success") val success: Boolean,
        @SerializedName("trackId") val trackId: Int,
        @SerializedName("message") val message: String
)
