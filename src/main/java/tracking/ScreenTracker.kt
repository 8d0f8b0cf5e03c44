package tracking

import javax.inject.Inject
import javax.inject.Singleton

/** Injected into screens that report being shown; the gallery holds one. */
@Singleton
class ScreenTracker @Inject constructor()
