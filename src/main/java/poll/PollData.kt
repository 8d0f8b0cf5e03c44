/*
 * Models one poll as read by Gson from JSON, with each field bound to its key through
 * SerializedName. Because the class has a no-argument constructor, keys absent from the JSON keep
 * the declared defaults, such as null, false or an empty items list. Fields with private setters
 * or private visibility are still filled, since Gson writes fields by reflection.
 */
package poll

import com.google.gson.annotations.SerializedName

class PollData {
    /**
     * JvmField exposes these properties to Java as public fields without getters or setters.
     */
    @JvmField
    @SerializedName("title")
    var title: String? = null

    @SerializedName("poll_id")
    lateinit var pollId: String

    @JvmField
    @SerializedName("poll_status")
    var pollStatus: String? = null

    @JvmField
    @SerializedName("poll_type")
    var pollType: String? = null

    @SerializedName("poll_title")
    lateinit var pollTitle: String

    @SerializedName("poll_description")
    lateinit var pollDescription: String

    @SerializedName("poll_image")
    private var pollImage: String? = null

    @SerializedName("poll_price")
    var pollPrice: String? = null
        private set

    @SerializedName("poll_prices_usd")
    lateinit var pollPricesUsd: Map<String, Int>

    @SerializedName("poll_currency")
    lateinit var pollCurrency: String

    @JvmField
    @SerializedName("poll_main_color")
    var pollMainColor: String? = null

    @JvmField
    @SerializedName("poll_active_color")
    var pollActiveColor: String? = null

    @JvmField
    @SerializedName("poll_analytics_code")
    var pollAnalyticsCode: String? = null

    @SerializedName("blur_background")
    private var blurBackground = false

    @JvmField
    @SerializedName("android_product_id")
    var androidProductId: String? = null

    @SerializedName("show_results")
    private var showResults = false

    @SerializedName("user_voted")
    private var userVoted = false

    /**
     * This stays null when the JSON gives no timer.
     */
    @SerializedName("timer_left")
    var timerLeft: Int? = null
        private set

    @SerializedName("timer_text")
    lateinit var timerText: String

    @SerializedName("price_tip")
    lateinit var priceTip: String

    @SerializedName("supervote_title")
    lateinit var supervoteTitle: String

    @SerializedName("supervote_tip")
    lateinit var supervoteTip: String

    @SerializedName("button_title")
    lateinit var buttonTitle: String

    @SerializedName("success_title")
    lateinit var successTitle: String

    @JvmField
    @SerializedName("success_subtitle")
    var successSubtitle: String? = null

    @SerializedName("result_title")
    private var resultTitle: String? = null

    @SerializedName("result_subtitle")
    private var resultSubtitle: String? = null

    @JvmField
    @SerializedName("expire_timestamp")
    var expireTimestamp: String? = null

    @SerializedName("items")
    var items: List<PollVariant> = emptyList()
        private set
}
