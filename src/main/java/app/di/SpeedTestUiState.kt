package app.di

/**
 * One step of the app's start-up, run once from App.onCreate.
 */
fun interface SpeedTestUiState {
    fun initialize()
}
