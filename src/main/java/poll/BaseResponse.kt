package poll

import K6.c_2

abstract class BaseResponse {
    @c_2("error")
    var error: String? = null
        private set

    @c_2("message")
    var message: String? = null
        private set

    @c_2("status")
    private var status: String? = null

    /**
     * Only the exact string "success" counts as success. A null or any other status means failure.
     */
    val isSuccess: Boolean
        get() = status == "success"

    companion object
}
