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
    fun getFirstPromoOrderId(): String = getPromoOrderId()
    fun getFourthPromoOrderId(): String = getSectionId()
    fun getFifthPromoOrderId(): String = getAnalyticsId()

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

    /** The promo orders the home grid's failures and banners are told apart by. */
    fun superPowerOrderId(): String = superPowerPromoId()
    fun superPowerB2bOrderId(): String = getFourthPromoOrderId()
    fun superPowerMobileOrderId(): String = getFifthPromoOrderId()
    fun nasnagaOrderId(): String = firstFttbOrderId()

    /** The promo orders the thank-you page words its own way: free, paid, trial, gift, full description. */
    fun freeOrderId(): String = getPromoOrderId()
    fun paidOrderId(): String = getSecondPromoOrderId()
    fun trialOrderId(): String = getThirdPromoOrderId()
    fun giftOrderId(): String = firstFttbOrderId()
    fun fullDescriptionOrderId(): String = secondFttbOrderId()
}
