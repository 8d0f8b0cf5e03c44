package app.label

import com.ixdezo.android.domain.model.menu.service.Duration
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import resources.ResourceProvider

class RentalPeriodFormatter(private val resourcesProvider: ResourceProvider) {
    // Plural resource ids per duration unit
    fun format(rentalPeriod: Duration): String {
        // The value is both the plural quantity and the format argument. For example, 3 days
        // selects the plural form for 3 and inserts 3.
        val rentalPeriodNumber = rentalPeriod.value
        val rentalPeriodUnit = rentalPeriod.unit
        return when (rentalPeriodUnit) {
            DurationUnit.MINUTES -> resourcesProvider.getPlural(2131820570, rentalPeriodNumber,
                rentalPeriodNumber)
            DurationUnit.HOURS -> resourcesProvider.getPlural(2131820569, rentalPeriodNumber,
                rentalPeriodNumber)
            DurationUnit.DAYS -> resourcesProvider.getPlural(2131820568, rentalPeriodNumber, rentalPeriodNumber)
            DurationUnit.WEEKS -> resourcesProvider.getPlural(2131820575, rentalPeriodNumber,
                rentalPeriodNumber)
            DurationUnit.MONTHS -> resourcesProvider.getPlural(2131820571, rentalPeriodNumber,
                rentalPeriodNumber)
            DurationUnit.YEARS -> resourcesProvider.getPlural(2131820576, rentalPeriodNumber, rentalPeriodNumber)
            // UNDEFINE has no plural resource, so the bare number is returned with no unit text.
            DurationUnit.UNDEFINE -> rentalPeriod.value.toString()
        }
    }
}
