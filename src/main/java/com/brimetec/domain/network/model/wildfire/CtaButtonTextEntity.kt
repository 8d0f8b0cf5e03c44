package com.brimetec.domain.network.model.wildfire

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The call-to-action button's text of a promo zone item, as the backend sends it ("ctaButtonText"). */
@JsonIgnoreProperties(ignoreUnknown = true)
class CtaButtonTextEntity
