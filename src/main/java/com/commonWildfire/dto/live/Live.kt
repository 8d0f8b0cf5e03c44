package com.commonWildfire.dto.live

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A programme of a channel's guide (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProgramEntity

/** One day of a channel's guide (read by its mapper). */
@JsonIgnoreProperties(ignoreUnknown = true)
class EpgEntity
