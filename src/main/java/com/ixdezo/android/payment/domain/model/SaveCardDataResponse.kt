/*
 * Gson-deserialized response carrying merchant, status, reason and two attributes, all as nullable
 * strings.
 */
package com.ixdezo.android.payment.domain.model

import com.google.gson.annotations.SerializedName

class SaveCardDataResponse(

    @SerializedName("merchant")
    private val merchant: String? = "",

    @SerializedName("status")
    val status: String?,

    @SerializedName("reason")
    val reason: String?,

    @SerializedName("attribute1")
    val attribute1: String?,

    @SerializedName("attribute2")
    val attribute2: String?

) {
    /**
     * Only accessor for the private merchant value; its type is nullable, so callers must handle
     * null.
     */
    fun getMerchant() = merchant
}
