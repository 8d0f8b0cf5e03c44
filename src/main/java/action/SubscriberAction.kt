package action

/** Something the backend asks the subscriber to act on (e.g. a price suggestion), with its data. */
open class SubscriberAction(val data: Any?)
