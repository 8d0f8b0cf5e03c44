package ads.vast

import com.ixdezo.config.firebase.model.vast.VastConfig

/** Builds a VAST configuration's ad url from its pattern. */
interface VastUrlBuilder {
    fun buildAdUrl(vastConfig: VastConfig): String
}
