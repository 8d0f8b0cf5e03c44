package com.ixdezo.config.firebase.model.url

/** Remote "playable_url_rules" (read by the playable url resolver). */
class UrlResolveRulesConfig
