package promo

/** The identifiers promo orders and their widgets are looked up by. */
interface PromoOrderIdProvider {
    fun getVersion(): Int
    fun getProjectId(): String
    fun getSectionId(): String
    fun getAnalyticsId(): String
    fun getWidgetId(): String
    fun getBannerId(): String
    fun getPromoOrderId(): String = getBannerId()
    fun getSecondPromoOrderId(): String = getWidgetId()
    fun getThirdPromoOrderId(): String = getProjectId()

    /** The promo orders' outcomes as the purchase info screen tells them apart: one id each. */
    fun successOrderId(): String = getPromoOrderId()
    fun pendingOrderId(): String = getSecondPromoOrderId()
    fun failedOrderId(): String = getThirdPromoOrderId()

    /** The two promo orders of FTTB subscribers, paid without a payment screen. */
    fun firstFttbOrderId(): String = getSectionId()
    fun secondFttbOrderId(): String = getAnalyticsId()
    fun lightStartPromoId(): String = getProjectId()
    fun superPowerPromoId(): String = getBannerId()
    fun superPowerPlusPromoId(): String = getWidgetId()
}
