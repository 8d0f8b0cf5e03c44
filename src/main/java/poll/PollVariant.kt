package poll

import K6.c_2

class PollVariant {
    /**
     * Stays 0 until a value is assigned.
     */
    @c_2("variant_id")
    var variantId: Int = 0
        private set

    @c_2("variant_title")
    lateinit var title: String

    @JvmField
    @c_2("variant_subtitle")
    var variantSubtitle: String? = null

    @c_2("variant_image")
    lateinit var image: String

    @c_2("variant_voted")
    var voted: Boolean
        private set

    @c_2("variant_voted_count")
    var votedCount: Int
        private set

    @c_2("variant_voted_left")
    var votedLeft: Int
        private set

    @JvmField
    @c_2("variant_error")
    var variantError: String? = null

    @c_2("variant_percents")
    private var variantPercents: String? = null

    @JvmField
    @c_2("create_order_url")
    var createOrderUrl: String? = null

    @JvmField
    @c_2("api_url")
    var apiUrl: String? = null

    /**
     * Defaults are not voted and zero counts until real values are assigned.
     */
    init {
        voted = false
        votedCount = 0
        votedLeft = 0
    }
}
