package poll

import K6.c_2

class PollData {
    @JvmField
    @c_2("title")
    var title: String? = null

    /**
     * Every lateinit field throws UninitializedPropertyAccessException if it is read before it is
     * assigned.
     */
    @c_2("poll_id")
    lateinit var pollId: String

    @JvmField
    @c_2("poll_status")
    var pollStatus: String? = null

    @JvmField
    @c_2("poll_type")
    var pollType: String? = null

    @c_2("poll_title")
    lateinit var pollTitle: String

    @c_2("poll_description")
    lateinit var pollDescription: String

    @c_2("poll_image")
    private var pollImage: String? = null

    @c_2("poll_price")
    var pollPrice: String? = null
        private set

    /**
     * Prices are keyed by string and held as Int, unlike the single price, which is a String.
     */
    @c_2("poll_prices_usd")
    lateinit var pollPricesUsd: Map<String, Int>

    @c_2("poll_currency")
    lateinit var pollCurrency: String

    @JvmField
    @c_2("poll_main_color")
    var pollMainColor: String? = null

    @JvmField
    @c_2("poll_active_color")
    var pollActiveColor: String? = null

    @JvmField
    @c_2("poll_analytics_code")
    var pollAnalyticsCode: String? = null

    @c_2("blur_background")
    private var blurBackground = false

    @JvmField
    @c_2("android_product_id")
    var androidProductId: String? = null

    @c_2("show_results")
    private var showResults = false

    @c_2("user_voted")
    private var userVoted = false

    /**
     * Null means no timer value was assigned.
     */
    @c_2("timer_left")
    var timerLeft: Int? = null
        private set

    @c_2("timer_text")
    lateinit var timerText: String

    @c_2("price_tip")
    lateinit var priceTip: String

    @c_2("supervote_title")
    lateinit var supervoteTitle: String

    @c_2("supervote_tip")
    lateinit var supervoteTip: String

    @c_2("button_title")
    lateinit var buttonTitle: String

    @c_2("success_title")
    lateinit var successTitle: String

    @JvmField
    @c_2("success_subtitle")
    var successSubtitle: String? = null

    @c_2("result_title")
    private var resultTitle: String? = null

    @c_2("result_subtitle")
    private var resultSubtitle: String? = null

    /**
     * Kept as a raw string. Parsing and units are left to callers.
     */
    @JvmField
    @c_2("expire_timestamp")
    var expireTimestamp: String? = null

    /**
     * Starts empty rather than null, so a poll with no assigned variants yields zero items.
     */
    @c_2("items")
    var items: List<PollVariant> = emptyList()
        private set
}
