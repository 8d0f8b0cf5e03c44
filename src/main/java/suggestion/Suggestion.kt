package suggestion

import action.SubscriberAction

/** A suggestion the no-available screen shows: its content as the asset repository saved it, or as formatted for display. */
class Suggestion(val content: Any?) : SubscriberAction(content)
