package com.ixdezo.config.firebase.model.player.plugin

/** One entry of remote "player_plugin_config": whether a player plugin runs. */
data class PlayerPluginFeatureToggleConfig(val isPluginEnabled: Boolean = true)
