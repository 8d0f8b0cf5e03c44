package com.brimetec.data.network.wildfire.credentials

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

abstract class Credentials {
    /**
     * Starts false and can only be changed inside Credentials.
     */
    var isAnonymous: Boolean = false
        private set

    @get:JsonProperty("type")
    abstract val type: CredentialsType

    companion object {
        // Builds an empty credentials instance of the kind named by the "type" field
        @JvmStatic
        @JsonCreator
        private fun create(@JsonProperty("type") type: CredentialsType): Credentials? = type.newCredentials()
    }
}
