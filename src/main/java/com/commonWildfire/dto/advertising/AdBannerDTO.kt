package com.commonWildfire.dto.advertising

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** An advertising banner the backend places on a content page (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class AdBannerDTO
