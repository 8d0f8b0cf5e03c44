package com.brimetec.domain.network.model.wildfire

import com.fasterxml.jackson.annotation.JsonProperty

/** The country social credentials carry; Null is the unset one, sent empty. */
enum class Country { @JsonProperty("") Null }
