package profile

/** The profile-change part of a screen that plays no transition. */
object NoTransitionListener : ProfileSettings.TransitionListener
