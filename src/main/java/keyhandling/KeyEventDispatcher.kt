package keyhandling

import javax.inject.Inject
import javax.inject.Singleton

/** Injected into screens that take part in the app's key handling; the gallery holds one. */
@Singleton
class KeyEventDispatcher @Inject constructor()
