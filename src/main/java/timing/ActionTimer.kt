package timing

/** A timer that runs its action once a delay has passed since it was started or last reset. */
interface ActionTimer {
    fun start()

    fun reset()
}
