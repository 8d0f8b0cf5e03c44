/*
 * Supplies version 2 and fixed identifier strings through PromoOrderIdProvider; every getter
 * returns a constant, so no state is kept and no call order matters.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import promo.PromoOrderIdProvider

class PromoIdProvider : PromoOrderIdProvider {

    override fun getVersion(): Int = 2
    override fun getProjectId(): String = "5d83916cae54539f12d901ed"
    override fun getSectionId(): String = "68428e5bfe14caaa4cefafb1"
    override fun getAnalyticsId(): String = "673bafd60c54517e1f6f3e04"
    override fun getWidgetId(): String = "64ad4a96e4b07101460517da"
    override fun getBannerId(): String = "61278495e1540ac891dccb4e"

    companion object

}
