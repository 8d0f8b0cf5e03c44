/*
 * Builds the bodies that network requests send: most methods start from an empty Jackson object
 * node and add only the fields whose inputs are present. Optional strings are usually skipped when
 * null or blank, so the server gets no key at all rather than an empty value. Field names come
 * from the shared token constants, and one date formatter turns registration birth dates into
 * text. The login body is the exception: it is a form-encoded OkHttp RequestBody and reads the
 * service provider id from ServerInfoManager, so that manager must be able to return server info
 * when it is called.
 */
package com.ixdezo.android.wildfire.network.request

import android.net.Uri
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.ixdezo.android.wildfire.serverinfo.ServerInfoManager
import account.Profile2
import account.RegisterRequest
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestBodyCreator {

    companion object {

        /**
         * JSON keys shared by several builders; renaming one changes the wire field for every
         * request that uses it.
         */
        const val TOKEN_NICKNAME = "nickName"
        const val TOKEN_PASSWORD = "password"
        const val TOKEN_PICTURE_URL = "profilePicURL"
        const val TOKEN_FIRSTNAME = "firstName"
        const val TOKEN_LASTNAME = "lastName"
        const val TOKEN_EMAIL = "emailAddress"
        const val TOKEN_BIRTHDATE = "birthDate"
        const val TOKEN_GENDER = "gender"
        const val TOKEN_PRODUCT_ID = "productId"
        const val TOKEN_ASSET_ID = "assetId"
        const val TOKEN_PIN = "pin"

        private const val BIRTH_DATE_PATTERN = "yyyy-MM-dd"

        const val DEFAULT_SORT_ORDER = "DESC"
    }

    /**
     * Fixed to Locale.US so digits and separators do not change with the device language; the
     * output is a zero-padded four-digit year, month and day joined by hyphens.
     */
    private val birthdayTimeFormatter = SimpleDateFormat(BIRTH_DATE_PATTERN, Locale.US)

    /**
     * Each optional text field is added only when non-blank, and the birth date only when
     * non-null, so a partly filled request leaves those keys out entirely.
     */
    fun createRegisterAdult(params: RegisterRequest.Adult): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            if (!params.nickName.isNullOrBlank()) {
                put(TOKEN_NICKNAME, params.nickName)
            }
            if (!params.lastName.isNullOrBlank()) {
                put(TOKEN_LASTNAME, params.lastName)
            }
            if (!params.email.isNullOrBlank()) {
                put(TOKEN_EMAIL, params.email)
            }
            // Here the birth date is a date value formatted through birthdayTimeFormatter, unlike
            // createUpdateProfile, which passes its birth date string through unchanged.
            params.birthDate?.let {
                put(TOKEN_BIRTHDATE, birthdayTimeFormatter.format(it))
            }
            if (!params.password.isNullOrBlank()) {
                put(TOKEN_PASSWORD, params.password)
            }
            if (!params.profilePicUrl.isNullOrBlank()) {
                put(TOKEN_PICTURE_URL, params.profilePicUrl)
            }
            // Gender is sent by its name, and only when that name is non-blank.
            params.gender?.let {
                if (!it.name.isNullOrBlank()) {
                    put(TOKEN_GENDER, it.name)
                }
            }
        }

    fun createRegisterKids(params: RegisterRequest.Kids): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            if (!params.nickName.isNullOrBlank()) {
                put(TOKEN_NICKNAME, params.nickName)
            }
            if (!params.profilePicUrl.isNullOrBlank()) {
                put(TOKEN_PICTURE_URL, params.profilePicUrl)
            }
            params.birthDate?.let {
                put(TOKEN_BIRTHDATE, birthdayTimeFormatter.format(it))
            }
            if (!params.profilePicUrl.isNullOrBlank()) {
                put(TOKEN_PICTURE_URL, params.profilePicUrl)
            }
            params.gender?.let {
                if (!it.name.isNullOrBlank()) {
                    put(TOKEN_GENDER, it.name)
                }
            }
        }

    /**
     * Builds a partial update: any blank or null profile field is left out rather than sent empty.
     */
    fun createUpdateProfile(profile: Profile2): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            if (!profile.nickName.isNullOrBlank()) {
                put(TOKEN_NICKNAME, profile.nickName)
            }
            if (!profile.firstName.isNullOrBlank()) {
                put(TOKEN_FIRSTNAME, profile.firstName)
            }
            if (!profile.lastName.isNullOrBlank()) {
                put(TOKEN_LASTNAME, profile.lastName)
            }
            if (!profile.birthDate.isNullOrBlank()) {
                put(TOKEN_BIRTHDATE, profile.birthDate)
            }
            if (!profile.profilePicUrl.isNullOrBlank()) {
                put(TOKEN_PICTURE_URL, profile.profilePicUrl)
            }
            profile.gender?.let {
                if (!it.name.isNullOrBlank()) {
                    put(TOKEN_GENDER, it.name)
                }
            }
        }

    /**
     * The email is written as given, with no blank check, so an empty string is sent as an empty
     * value.
     */
    fun createUpdateEmail(email: String): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            put(TOKEN_EMAIL, email)
        }

    /**
     * Every argument defaults to null, and each null one is left out of the body, so callers pass
     * only the filters they need.
     */
    fun createBodyForFilterRequest(
        contentGroupId: String? = null,
        contentAreaId: String? = null,
        filterElementIds: List<String>? = null,
        compilationElementId: String? = null,
        filterSortElementId: String? = null,
        sortOrder: String? = null,
        offset: Int? = null,
        limit: Int? = null
    ): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            // The array is built for any non-null list but attached only when the list has items,
            // so an empty list produces the same body as null.
            filterElementIds?.let { filterIds ->
                JsonNodeFactory.instance.arrayNode().apply {
                    filterIds.forEach { filterId -> add(filterId) }
                }.also {
                    if (filterIds.isNotEmpty()) {
                        set<ArrayNode>("filterElementIds", it)
                    }
                }
            }
            compilationElementId?.let {
                put("compilationElementId", it)
            }
            filterSortElementId?.let {
                put("filterSortElementId", it)
            }
            contentGroupId?.let {
                put("contentGroupId", it)
            }
            contentAreaId?.let {
                put("contentAreaId", it)
            }
            sortOrder?.let {
                put("sortOrder", it)
            }
            // Only null is skipped here, so an offset or limit of 0 is still sent.
            offset?.let {
                put("offset", it)
            }
            limit?.let {
                put("limit", it)
            }
        }

    fun createConfirmPurchaseAsset(assetId: String, password: String): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            put(TOKEN_ASSET_ID, assetId)
            // A blank password leaves the key out, so the purchase is confirmed with the asset id
            // alone.
            if (password.isNotBlank()) {
                put(TOKEN_PASSWORD, password)
            }
        }

    fun createConfirmPurchaseProduct(productId: String, password: String): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            put(TOKEN_PRODUCT_ID, productId)
            if (password.isNotBlank()) {
                put(TOKEN_PASSWORD, password)
            }
        }

    /**
     * The username is sent as the provider id, a backslash and the lowercased username,
     * percent-encoded as one value; then only the first non-null of password, otp and token is
     * appended. For example, provider "p1", username "Bob" and password "a b" give
     * "username=p1%5Cbob&password=a%20b".
     */
    fun createLoginRequestBody(
        serverInfoManager: ServerInfoManager,
        username: String,
        password: String? = null,
        otp: String? = null,
        token: String? = null
    ): RequestBody =
        "username=${Uri.encode("${serverInfoManager.getServerInfo().serviceProviderId}\\${username.lowercase()}")}${password?.let { "&password=${Uri.encode(password)}" } ?: otp?.let { "&otp=${Uri.encode(otp)}" } ?: token?.let { "&token=${Uri.encode(token)}" } ?: ""}".toRequestBody(
            "application/x-www-form-urlencoded".toMediaTypeOrNull()
        )

    fun createPaymentOrder(
        productId: String,
        assetId: String?,
        promotionId: String?,
        campaignId: String?
    ): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            put(TOKEN_PRODUCT_ID, productId)
            // An empty asset id is dropped as well as null, while promotion and campaign ids are
            // skipped only when null.
            if (!assetId.isNullOrEmpty()) put(TOKEN_ASSET_ID, assetId)
            promotionId?.let { put("promotionId", it) }
            campaignId?.let { put("campaignId", it) }
        }

    /**
     * With a blank password the body is an empty JSON object.
     */
    fun createSwitchUser(password: String): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            if (password.isNotBlank()) {
                put(TOKEN_PASSWORD, password)
            }
        }

    /**
     * The pin is written as given, with no blank check.
     */
    fun createUpdatePin(pin: String): ObjectNode =
        JsonNodeFactory.instance.objectNode().apply {
            put(TOKEN_PIN, pin)
        }
}
