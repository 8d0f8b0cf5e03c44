package items

import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

/** An event row of the match centre's events list: the row preview itself. */
typealias SportEventItem = SportEventBasePreview.EventsPeltaVioPreview
