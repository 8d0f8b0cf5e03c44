package oneplusone.ui.tv.sportarea.peltavio.grid.events.adapter

/** The match centre's events list adapter, under the name its focus dimmer uses. */
typealias PeltaVioEventItemAdapter = ui.tv.decoration.PeltaVioEventAdapter
