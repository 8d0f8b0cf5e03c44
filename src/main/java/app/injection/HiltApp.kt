package app.injection

import android.app.Application
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * App's Hilt base class: builds the application component on first use and injects App when it
 * is created, before App's own start-up steps run.
 */
abstract class HiltApp : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        component.inject(this as App)
        super.onCreate()
    }
}
