package app.core

import reactive.TaskScheduler
import schedulers.IoScheduler
import threading.IoSchedulerProvider

class IoDispatcherProvider : IoSchedulerProvider {
    /**
     * Returns IoScheduler.io() on each call; this class keeps no state.
     */
    override fun getIoDispatcher(): TaskScheduler = IoScheduler.io()
}
