package app.label

import com.ixdezo.android.domain.model.menu.service.DurationUnit
import app.mapper.SingleMapper
import resources.ResourceProvider

class DurationUnitLabelMapper(
    private val resourcesProvider: ResourceProvider
) : SingleMapper<DurationUnit, String> {

    /**
     * Each unit maps to one fixed string resource. Unlike the rental formatter, UNDEFINE gets its
     * own label here instead of a number.
     */
    override fun mapSingle(source: DurationUnit): String {
        return when (source) {
            DurationUnit.MINUTES -> resourcesProvider.getStringOrEmpty(2131952432)
            DurationUnit.HOURS -> resourcesProvider.getStringOrEmpty(2131952147)
            DurationUnit.DAYS -> resourcesProvider.getStringOrEmpty(2131951948)
            DurationUnit.WEEKS -> resourcesProvider.getStringOrEmpty(2131953028)
            DurationUnit.MONTHS -> resourcesProvider.getStringOrEmpty(2131952433)
            DurationUnit.YEARS -> resourcesProvider.getStringOrEmpty(2131953072)
            DurationUnit.UNDEFINE -> resourcesProvider.getStringOrEmpty(2131952987)
            else -> ""
        }
    }
}
