/*
 * Assembles a SubscriptionItem from an AvailableOrder. It combines the group from
 * SubscriptionGroupMapper, a formatted end date and package data from SubscriptionPackageMapper,
 * and keeps the order itself as requiredData.
 */
package subscription.mapper

import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.model.payment.SubscriptionEndDate
import com.ixdezo.tv.model.payment.SubscriptionItem
import java.text.DateFormat
import java.util.Date

class SubscriptionItemMapper(
    private val subscriptionGroupMapper: SubscriptionGroupMapper,
    private val subscriptionPackageUIDataMapper: SubscriptionPackageMapper
) {
    /**
     * The short date style for the JVM default locale is chosen once, when the mapper is built.
     */
    private var dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    fun toSubscriptionItem(order: AvailableOrder): SubscriptionItem {
        val group = subscriptionGroupMapper.toGroup(order)
        // An order without an end date gives the item a null endDate. Otherwise the raw
        // millisecond time is kept next to its formatted text.
        val endDateUI = order.endDate?.let { endDate ->
            SubscriptionEndDate(
                time = endDate.time,
                date = dateFormat.format(Date(endDate.time)),
                isRecurring = endDate.isRecurring
            )
        }

        val packageData = subscriptionPackageUIDataMapper.toPackageData(order)

        return SubscriptionItem(
            requiredData = order,
            group = group,
            endDate = endDateUI,
            data = packageData
        )
    }
}
