package action

/** A deferred action a dialog runs when its button is pressed. */
fun interface Action {
    operator fun invoke()
}
