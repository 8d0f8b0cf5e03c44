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
    fun lightStartPromoId(): String = getProjectId()
    fun superPowerPromoId(): String = getBannerId()
    fun superPowerPlusPromoId(): String = getWidgetId()
}
