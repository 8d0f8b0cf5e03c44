/*
 * Builds the JSON and form bodies for registration, profile, purchase, filter and login requests.
 * Each method starts a fresh Jackson ObjectNode, mostly adds only fields that carry a value, and
 * returns it for the caller to send. The only shared state is the birth-date formatter. The login
 * method alone reads the ServerInfoManager's cached ServerInfo, and it returns an OkHttp
 * form-encoded RequestBody instead of a node.
 */
package com.brimetec.domain.network.model.wildfire

import android.net.Uri
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.ixdezo.android.domain.model.login.UpdateUserData
import profile.Profile
import profile.RegistrationData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * serverInfoManager is read only by createLoginRequestBody, for the service provider id that
 * prefixes the username.
 */
class RequestBodyCreator(
    private val serverInfoManager: ServerInfoManager,
) {

    /**
     * Public JSON keys; several methods write the same keys as string literals, so editing a
     * constant here does not change those bodies.
     */
    companion object {
        const val TOKEN_NICKNAME = "nickName"
        const val TOKEN_FIRSTNAME = "firstName"
        const val TOKEN_LASTNAME = "lastName"
        const val TOKEN_BIRTHDATE = "birthDate"
        const val TOKEN_PASSWORD = "password"
        const val TOKEN_PICTURE_URL = "profilePicURL"
        const val TOKEN_EMAIL = "emailAddress"
        const val TOKEN_PIN = "pin"
        const val TOKEN_GENDER = "gender"
        const val TOKEN_ASSET_ID = "assetId"
        const val TOKEN_PRODUCT_ID = "productId"
        const val DEFAULT_SORT_ORDER = "DESC"
        private const val BIRTH_DATE_PATTERN = "yyyy-MM-dd"
    }

    /**
     * One formatter is shared by every method that formats a birth date, giving e.g. "2010-03-07";
     * Locale.US keeps the digits ASCII on any device locale.
     */
    private val birthdayTimeFormatter = SimpleDateFormat(BIRTH_DATE_PATTERN, Locale.US)

    /**
     * Each string is sent only when non-null and non-blank, and gender is sent as its enum name,
     * so an empty Adult yields {}.
     */
    fun createRegisterAdult(data: RegistrationData.Adult): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        if (!data.nickName.isNullOrBlank()) jsonNode.put("nickName", data.nickName)
        if (!data.lastName.isNullOrBlank()) jsonNode.put("lastName", data.lastName)
        if (!data.email.isNullOrBlank()) jsonNode.put("emailAddress", data.email)
        data.birthDate?.let { jsonNode.put("birthDate", birthdayTimeFormatter.format(it)) }
        if (!data.password.isNullOrBlank()) jsonNode.put("password", data.password)
        if (!data.profilePicUrl.isNullOrBlank()) jsonNode.put("profilePicURL", data.profilePicUrl)
        data.gender?.name.let { if (!it.isNullOrBlank()) jsonNode.put("gender", it) }
        return jsonNode
    }

    /**
     * Kids registration writes only nickname, picture URL, birth date and gender; no email or
     * password key is ever sent.
     */
    fun createRegisterKids(data: RegistrationData.Kids): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        if (!data.nickName.isNullOrBlank()) jsonNode.put("nickName", data.nickName)
        if (!data.profilePicUrl.isNullOrBlank()) jsonNode.put("profilePicURL", data.profilePicUrl)
        data.birthDate?.let { jsonNode.put("birthDate", birthdayTimeFormatter.format(it)) }
        if (!data.profilePicUrl.isNullOrBlank()) jsonNode.put("profilePicURL", data.profilePicUrl)
        data.gender?.name.let { if (!it.isNullOrBlank()) jsonNode.put("gender", it) }
        return jsonNode
    }

    /**
     * Here birthDate is already a string and is sent as given, without the formatter used by the
     * other bodies.
     */
    fun createUpdateProfile(profile: Profile): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        if (!profile.nickName.isNullOrBlank()) jsonNode.put(TOKEN_NICKNAME, profile.nickName)
        if (!profile.firstName.isNullOrBlank()) jsonNode.put("firstName", profile.firstName)
        if (!profile.lastName.isNullOrBlank()) jsonNode.put("lastName", profile.lastName)
        if (!profile.birthDate.isNullOrBlank()) jsonNode.put("birthDate", profile.birthDate)
        if (!profile.profilePicUrl.isNullOrBlank()) jsonNode.put(TOKEN_PICTURE_URL, profile.profilePicUrl)
        profile.gender?.name.let { if (!it.isNullOrBlank()) jsonNode.put(TOKEN_GENDER, it) }
        return jsonNode
    }

    /**
     * The changes of an adult or kids profile: an adult's name is its first name, a kid's its
     * nickname. Null or blank fields are left out, so they keep their values.
     */
    fun createUpdateProfileNode(data: UpdateUserData): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        // Any UpdateUserData other than Kids, Adult included, sends its name as firstName; Kids
        // with name "Mia" gives {"nickName":"Mia"}.
        val nameToken = if (data is UpdateUserData.Kids) TOKEN_NICKNAME else TOKEN_FIRSTNAME
        if (!data.name.isNullOrBlank()) jsonNode.put(nameToken, data.name)
        if (!data.photoUrl.isNullOrBlank()) jsonNode.put(TOKEN_PICTURE_URL, data.photoUrl)
        data.birthday?.let { jsonNode.put(TOKEN_BIRTHDATE, birthdayTimeFormatter.format(it)) }
        data.gender?.let { jsonNode.put(TOKEN_GENDER, it.name) }
        // verifiedAge exists only on Adult, so the type check is needed before reading it.
        if (data is UpdateUserData.Adult && !data.verifiedAge.isNullOrBlank()) {
            jsonNode.put("verifiedAge", data.verifiedAge)
        }
        return jsonNode
    }

    /**
     * productId is always written; each optional id is left out only when null, so an empty string
     * is still sent.
     */
    fun createPaymentOrder(
        productId: String,
        assetId: String?,
        promotionId: String?,
        campaignId: String?,
    ): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        jsonNode.put(TOKEN_PRODUCT_ID, productId)
        assetId?.let { jsonNode.put(TOKEN_ASSET_ID, it) }
        promotionId?.let { jsonNode.put("promotionId", it) }
        campaignId?.let { jsonNode.put("campaignId", it) }
        return jsonNode
    }

    /**
     * A blank password gives an empty object {}.
     */
    fun createSwitchUser(password: String): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        if (password.isNotBlank()) jsonNode.put(TOKEN_PASSWORD, password)
        return jsonNode
    }

    /**
     * Jackson's put with a null string stores JSON null, so null gives {"emailAddress":null}
     * rather than omitting the key; createUpdatePin does the same for pin.
     */
    fun createUpdateEmail(email: String?): ObjectNode {
        return JsonNodeFactory.instance.objectNode().put(TOKEN_EMAIL, email)
    }

    fun createUpdatePin(pin: String?): ObjectNode {
        return JsonNodeFactory.instance.objectNode().put(TOKEN_PIN, pin)
    }

    /**
     * Every parameter defaults to null and is written only when given; offset and limit go as JSON
     * numbers.
     */
    fun createBodyForFilterRequest(
        contentGroupId: String? = null,
        contentAreaId: String? = null,
        filterIds: List<String>? = null,
        compilationElementId: String? = null,
        filterSortElementId: String? = null,
        sortOrder: String? = null,
        offset: Int? = null,
        limit: Int? = null
    ): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        filterIds?.let { ids ->
            val filterIdsJsonArray = JsonNodeFactory.instance.arrayNode()
            ids.forEach { filterIdsJsonArray.add(it) }
            // An empty list is treated like null: the array is built but never attached, so no
            // filterElementIds key appears.
            if (ids.isNotEmpty()) jsonNode.set<com.fasterxml.jackson.databind.JsonNode>("filterElementIds", filterIdsJsonArray)
        }
        compilationElementId?.let { jsonNode.put("compilationElementId", it) }
        filterSortElementId?.let { jsonNode.put("filterSortElementId", it) }
        contentGroupId?.let { jsonNode.put("contentGroupId", it) }
        contentAreaId?.let { jsonNode.put("contentAreaId", it) }
        sortOrder?.let { jsonNode.put("sortOrder", it) }
        offset?.let { jsonNode.put("offset", it) }
        limit?.let { jsonNode.put("limit", it) }
        return jsonNode
    }

    /**
     * Confirm-purchase bodies always carry the id and add the password only when it is not blank.
     */
    fun createConfirmPurchaseAsset(assetId: String, password: String): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        jsonNode.put(TOKEN_ASSET_ID, assetId)
        if (password.isNotBlank()) jsonNode.put(TOKEN_PASSWORD, password)
        return jsonNode
    }

    fun createConfirmPurchaseProduct(productId: String, password: String): ObjectNode {
        val jsonNode = JsonNodeFactory.instance.objectNode()
        jsonNode.put(TOKEN_PRODUCT_ID, productId)
        if (password.isNotBlank()) jsonNode.put(TOKEN_PASSWORD, password)
        return jsonNode
    }

    fun createLoginRequestBody(
        username: String,
        password: String? = null,
        otp: String? = null,
        token: String? = null
    ): RequestBody {
        // The login name is sent as "<service provider id>\<lower-cased username>"
        val userLoginType = "username=${
            Uri.encode(
                serverInfoManager.serverInfo.serviceProviderId + "\\" + username.lowercase()
            )
        }"
        // Password, otp and token are checked in that order and only the first non-null one is
        // appended. Example: provider "sp", username "Bob", password "a b" plus a token give
        // username=sp%5Cbob&password=a%20b, with the token ignored; with all three null only the
        // username part is sent.
        val login = if (password != null) "$userLoginType&password=${
            Uri.encode(
                password
            )
        }"
        else if (otp != null) "$userLoginType&otp=${
            Uri.encode(
                otp
            )
        }"
        else if (token != null) {
            "$userLoginType&token=${
                Uri.encode(
                    token
                )
            }"
        } else userLoginType

        return login.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
    }
}
