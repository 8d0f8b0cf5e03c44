package com.ixdezo.config.firebase.model.url

/** Remote "playable_url_rules": rewrites applied to playable urls, in order. */
data class UrlResolveRulesConfig(val rules: List<UrlResolveRule> = emptyList())

data class UrlResolveRule(val pattern: String = "", val replacement: String = "")
