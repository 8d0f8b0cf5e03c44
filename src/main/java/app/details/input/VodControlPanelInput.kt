package app.details.input

import com.ixdezo.tv.common.model.vod.VodDetails

/** What a VOD's details control panel is built from: the details and the packages that open it. */
data class VodControlPanelInput(val details: VodDetails, val options: List<*>)
