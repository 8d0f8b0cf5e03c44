/*
 * Holds the error, message and status fields shared by Gson-parsed responses; isSuccess is true
 * only when status is exactly "success", so a missing status counts as failure.
 */
package poll

import com.google.gson.annotations.SerializedName

abstract class BaseResponse {
    @SerializedName("error")
    var error: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("status")
    private var status: String? = null

    val isSuccess: Boolean
        get() = status == "success"

    companion object
}
