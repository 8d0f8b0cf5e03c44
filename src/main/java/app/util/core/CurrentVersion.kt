package app.util.core

/** The version this build ships as; the same one the backend headers report. */
internal fun currentVersion(): AppVersion = AppVersion(1, 22, 1)
