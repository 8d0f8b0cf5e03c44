/*
 * Tells whether an available order carries a campaign, by checking it for null.
 */
package app.order.available

import com.ixdezo.android.domain.model.menu.service.AvailableOrder

fun AvailableOrder.hasCampaign(): Boolean = campaign != null
