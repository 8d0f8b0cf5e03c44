package app.playerplugin

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import app.player2.PlayerConfigProvider
import defaultplugin.DefaultPlugin
import engine.PlayerEngine
import logging.Logger
import androidx.media3.common.Tracks
import androidx.media3.common.MediaItem

/**
 * Registry of player plugins.
 *
 * Enabled plugins are kept sorted by priority, highest first, and are invoked in that order.
 */
class PlayerPluginRegistry(
    private val playerConfigProvider: PlayerConfigProvider,
) {

    /**
     * Holds only plugins that were enabled when registered, sorted by descending priority after
     * each addition.
     */
    private val plugins = mutableListOf<NamedPlayerPlugin>()

    private val defaultPlugins = arrayListOf(
        DefaultPlugin(playerConfigProvider)
    )

    /**
     * Property initialisers run in declaration order before this block. The plugins list must stay
     * declared above it, or registerPlugin would find it still null.
     */
    init {
        defaultPlugins.forEach {
            Logger.log("registerDefaultPlugin: " + it.name)
            registerPlugin(it)
        }
    }

    /**
     * Register a plugin at the registry's level.
     * Disabled plugins are not added.
     *
     * @param plugin The plugin to register
     */
    fun registerPlugin(plugin: NamedPlayerPlugin) {
        Logger.log("registerPlugin() : ${plugin.name}")
        // A disabled plugin is dropped with only the log line above. Registering the same instance
        // twice adds it twice.
        if (!plugin.isEnabled) {
            return
        }

        plugins.add(plugin)

        // sortWith is stable, so plugins with equal priority keep their registration order.
        if (plugins.size > 1) {
            plugins.sortWith(PriorityComparator())
        }
    }

    /**
     * Unregister a plugin at the registry's level.
     *
     * @param plugin The plugin to unregister
     */
    fun unregisterPlugin(plugin: PlayerPlugin) {
        // Removes only the first equal entry. Removing a plugin that is not registered does
        // nothing.
        plugins.remove(plugin)
    }

    /**
     * Applies all registered plugins to modify the DataSource.Factory.
     * Plugins are applied in priority order, with each plugin receiving
     * the output of the previous one.
     *
     * @param playerEngine The player instance for context
     * @param dataSourceFactory Base data source factory
     * @return Modified data source factory (or the original if no plugin changes it)
     */
    fun applyDataSourceFactory(playerEngine: PlayerEngine, dataSourceFactory: DataSource.Factory): DataSource.Factory {
        // The highest-priority plugin receives the base factory, and the lowest-priority plugin
        // returns the final one. With no plugins the argument is returned unchanged.
        var current = dataSourceFactory
        plugins.forEach { plugin ->
            current = plugin.createDataSourceFactory(playerEngine, current)
        }
        return current
    }

    /**
     * Notifies all plugins that the player is ready.
     *
     * @param playerEngine The player instance
     */
    fun notifyPlayerReady(playerEngine: PlayerEngine) {
        plugins.forEach { plugin ->
            plugin.onPlayerReady(playerEngine)
        }
    }

    fun notifyPlayerCreated(exoPlayer: ExoPlayer) {
        plugins.forEach { plugin ->
            plugin.onPlayerCreated(exoPlayer)
        }
    }

    /**
     * Applies all registered plugins to modify a MediaItem.
     * Plugins are applied in priority order, with each plugin receiving
     * the output of the previous one.
     *
     * @param playerEngine The player instance for context
     * @param mediaItem Base MediaItem
     * @return Modified MediaItem (or the original if no plugin changes it)
     */
    fun applyMediaItem(playerEngine: PlayerEngine, mediaItem: MediaItem): MediaItem {
        // Chained like the factory: each plugin receives the previous plugin's item.
        var current = mediaItem
        plugins.forEach { plugin ->
            current = plugin.modifyMediaItem(playerEngine, current)
        }

        return current
    }

    fun notifyPlayerError(playerEngine: PlayerEngine, error: PlaybackException): Boolean {
        var handled = false
        // Stops at the first plugin that returns true, so lower-priority plugins are not asked.
        // Returns false when the list is empty or no plugin handles the error.
        for (plugin in plugins.withIndex()) {
            handled = plugin.value.handlePlayerError(playerEngine, error)
            if (handled) break
        }
        return handled
    }

    fun notifyPlayerAttached(exoPlayer: ExoPlayer, playerEngine: PlayerEngine) {
        plugins.forEach { plugin ->
            plugin.onPlayerAttached(exoPlayer, playerEngine)
        }
    }

    fun notifyTracksChanged(playerEngine: PlayerEngine, tracks: Tracks) {
        plugins.forEach { plugin -> plugin.onTracksChanged(playerEngine, tracks) }
    }

    fun notifyMediaSourceCreated(playerEngine: PlayerEngine, mediaSource: MediaSource) {
        plugins.forEach { plugin ->
            plugin.onMediaSourceCreated(playerEngine, mediaSource)
        }
    }

    // Orders plugins by descending priority.
    private class PriorityComparator : Comparator<NamedPlayerPlugin> {
        override fun compare(first: NamedPlayerPlugin, second: NamedPlayerPlugin): Int {
            // The arguments are swapped to get descending order. For example, priorities 1, 10 and
            // 5 sort as 10, 5, 1.
            return compareValues(second.priority, first.priority)
        }
    }
}
