/*
 * Formats a rental Duration as text by choosing the plural resource for its unit and letting the
 * resource provider pick the quantity form.
 */
package app.label

import com.ixdezo.android.domain.model.menu.service.Duration
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import com.ixdezo.tv.R
import resources.ResourceProvider

class RentalPeriodFormatter(private val resourcesProvider: ResourceProvider) {
    // Plural resource ids per duration unit
    fun format(rentalPeriod: Duration): String {
        val rentalPeriodNumber = rentalPeriod.value
        val rentalPeriodUnit = rentalPeriod.unit
        // This when is an expression with no else branch, so adding a new DurationUnit constant
        // will not compile until a branch is added here.
        return when (rentalPeriodUnit) {
            DurationUnit.MINUTES -> resourcesProvider.getPlural(R.plurals.rental_period_minutes, rentalPeriodNumber,
                rentalPeriodNumber)
            DurationUnit.HOURS -> resourcesProvider.getPlural(R.plurals.rental_period_hours, rentalPeriodNumber,
                rentalPeriodNumber)
            DurationUnit.DAYS -> resourcesProvider.getPlural(R.plurals.rental_period_days, rentalPeriodNumber, rentalPeriodNumber)
            DurationUnit.WEEKS -> resourcesProvider.getPlural(R.plurals.rental_period_weeks, rentalPeriodNumber,
                rentalPeriodNumber)
            DurationUnit.MONTHS -> resourcesProvider.getPlural(R.plurals.rental_period_months, rentalPeriodNumber,
                rentalPeriodNumber)
            DurationUnit.YEARS -> resourcesProvider.getPlural(R.plurals.rental_period_years, rentalPeriodNumber, rentalPeriodNumber)
            // UNDEFINE uses no plural resource and returns only the bare number, so a value of 5
            // gives "5" with no unit word.
            DurationUnit.UNDEFINE -> rentalPeriod.value.toString()
        }
    }
}
