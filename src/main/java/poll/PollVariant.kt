/*
 * Models one answer option of a poll as read by Gson, including its vote state, its error and its
 * order and API links.
 */
package poll

import com.google.gson.annotations.SerializedName

class PollVariant {
    @SerializedName("variant_id")
    var variantId: Int = 0
        private set

    @SerializedName("variant_title")
    lateinit var title: String

    @JvmField
    @SerializedName("variant_subtitle")
    var variantSubtitle: String? = null

    @SerializedName("variant_image")
    lateinit var image: String

    @SerializedName("variant_voted")
    var voted: Boolean
        private set

    @SerializedName("variant_voted_count")
    var votedCount: Int
        private set

    @SerializedName("variant_voted_left")
    var votedLeft: Int
        private set

    @JvmField
    @SerializedName("variant_error")
    var variantError: String? = null

    @SerializedName("variant_percents")
    private var variantPercents: String? = null

    @JvmField
    @SerializedName("create_order_url")
    var createOrderUrl: String? = null

    @JvmField
    @SerializedName("api_url")
    var apiUrl: String? = null

    /**
     * voted, votedCount and votedLeft have no initializers, so this block gives them their values;
     * Gson runs the no-argument constructor first, so false and 0 remain only when the JSON omits
     * these keys.
     */
    init {
        voted = false
        votedCount = 0
        votedLeft = 0
    }
}
