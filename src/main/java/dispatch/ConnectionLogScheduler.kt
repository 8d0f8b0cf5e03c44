package dispatch

/**
 * Schedules the upload of the stored lost-connection incidents.
 */
interface ConnectionLogScheduler {
    fun schedule()
}
