package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data for one-off events: a value set is handed to the observers once, and a screen that
 * starts observing again later does not hear it a second time.
 */
open class AvailableOrderLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    /** false drops a value set but not yet handed out; true hands the current value out again. */
    fun setActive(active: Boolean) = pending.set(active)

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
