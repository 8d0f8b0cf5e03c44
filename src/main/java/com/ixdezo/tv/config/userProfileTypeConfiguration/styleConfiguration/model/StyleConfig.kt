package com.ixdezo.tv.config.userProfileTypeConfiguration.styleConfiguration.model

/** The look configured for one profile type; set on the type before its screens read it. */
class StyleConfig
