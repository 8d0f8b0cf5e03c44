/*
 * A closed set of credential kinds, each pairing a SocialNetworkType with a factory for a blank
 * credentials object. Credentials' JSON creator calls newCredentials to pick the concrete class
 * from "type".
 */
package com.brimetec.data.network.wildfire.credentials

import com.brimetec.domain.network.model.wildfire.enums.SocialNetworkType

sealed class CredentialsType(val socialNetworkType: SocialNetworkType) {
    object Internal : CredentialsType(SocialNetworkType.Unknown) {
        override fun newCredentials(): Credentials? = InternalCredentials("", "")
    }

    object Facebook : CredentialsType(SocialNetworkType.Facebook) {
        override fun newCredentials(): Credentials? = FacebookCredentials("")
    }

    object Twitter : CredentialsType(SocialNetworkType.Twitter) {
        override fun newCredentials(): Credentials? = TwitterCredentials("", "")
    }

    abstract fun newCredentials(): Credentials?
}
