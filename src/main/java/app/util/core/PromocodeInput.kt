package app.util.core

/** The promo code screen takes no input: its launchers pass Unit. */
typealias PromocodeInput = Unit
