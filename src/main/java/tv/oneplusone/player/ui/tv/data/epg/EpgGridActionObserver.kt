package tv.oneplusone.player.ui.tv.data.epg

/** Where the EPG grid's channel actions are told, as the UI module provides it (the old EPG's channel model, out of the build, tells it). */
class EpgGridActionObserver
