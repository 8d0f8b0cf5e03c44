package host

/** The enter and exit animations of a hosted screen, and who is told of them. */
object FragmentTransitions {
    interface Listener
}

/** For screens that take no part in the transitions. */
object NoTransitionListener : FragmentTransitions.Listener
