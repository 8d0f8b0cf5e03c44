package app.core

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import threading.IoSchedulerProvider

class IoDispatcherProvider : IoSchedulerProvider {
    /**
     * Returns Schedulers.io() on each call; this class keeps no state.
     */
    override fun getIoDispatcher(): Scheduler = Schedulers.io()
}
