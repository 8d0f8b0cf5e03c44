/*
 * Maps each DurationUnit to its localized unit name from string resources, meeting the
 * SingleMapper contract.
 */
package app.label

import com.ixdezo.android.domain.model.menu.service.DurationUnit
import app.mapper.SingleMapper
import com.ixdezo.tv.R
import resources.ResourceProvider

class DurationUnitLabelMapper(
    private val resourcesProvider: ResourceProvider
) : SingleMapper<DurationUnit, String> {

    /**
     * UNDEFINE gets its own resource string here, while RentalPeriodFormatter prints the bare
     * number for it. Any unit not listed falls to the else branch and maps to an empty string.
     */
    override fun mapSingle(source: DurationUnit): String {
        return when (source) {
            DurationUnit.MINUTES -> resourcesProvider.getStringOrEmpty(R.string.duration_minutes)
            DurationUnit.HOURS -> resourcesProvider.getStringOrEmpty(R.string.duration_hours)
            DurationUnit.DAYS -> resourcesProvider.getStringOrEmpty(R.string.duration_days)
            DurationUnit.WEEKS -> resourcesProvider.getStringOrEmpty(R.string.duration_weeks)
            DurationUnit.MONTHS -> resourcesProvider.getStringOrEmpty(R.string.duration_months)
            DurationUnit.YEARS -> resourcesProvider.getStringOrEmpty(R.string.duration_years)
            DurationUnit.UNDEFINE -> resourcesProvider.getStringOrEmpty(R.string.duration_undefined)
            else -> ""
        }
    }
}
