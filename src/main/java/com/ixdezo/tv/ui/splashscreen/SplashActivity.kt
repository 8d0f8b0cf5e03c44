/*
 * Serves as the launch screen. It routes deep-link view intents to its view model and either hands
 * off to an activity that is already alive or shows SplashFragment. On a normal start it waits for
 * CommonDepsProvider initialization, then applies the current locale and only then replaces the
 * container with SplashFragment. The initialization subscription is kept in a CompositeDisposable
 * and released in onDestroy.
 */
package com.ixdezo.tv.ui.splashscreen

import io.reactivex.disposables.CompositeDisposable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.util.extension.ActivityExtensionsKt
import com.brimetec.data.local.LocalStorage
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FrameContainerBinding
import deps.CommonDepsProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.await
import app.language.LanguageProvider
import app.locale2.LocaleUpdater
import com.brimetec.domain.auth.LoginRepository
import user.session.SessionManager
import app.tracing.FlowTracingGate

@AndroidEntryPoint
class SplashActivity : SplashActivityBase() {

    @Inject
    lateinit var languageProvider: LanguageProvider

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var localStorage: LocalStorage

    @Inject
    lateinit var appFlowTracerHolder: FlowTracingGate

    @Inject
    lateinit var loginSourceRepository: LoginRepository

    private lateinit var layout: FrameContainerBinding

    /**
     * Holds the initialization subscription. Disposing it in onDestroy stops
     * initLocaleAndShowSplash from running after the activity is gone.
     */
    private var disposables = CompositeDisposable()

    val viewModel: SplashActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isNonRelease = isNonProductionBuild()
        if (isNonRelease) {
            runBlocking(Dispatchers.IO) {
                try {
                    loginSourceRepository.loginWithOldSession().await()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        // The intent is handled before the early-exit check, so a deep link is still passed on
        // when this activity closes right away.
        handleViewIntent(intent)
        // If this activity is not the task root and another activity is still alive, the splash is
        // skipped and that activity's class is started again.
        if (!isTaskRoot && ActivityExtensionsKt.isActivityAlive((application as App).lifecycleTracker.getCurrentActivity())) {
            finish()
            // finish runs first, so the overridden finish applies its transition before the next
            // activity starts.
            startNextActivity()
            return
        }
        // Tracing starts only on the normal path and is skipped when no splash flow is returned.
        appFlowTracerHolder.getSplashFlow()?.start()
        applyDisplayMetrics()
        layout = FrameContainerBinding.inflate(layoutInflater)
        setContentView(layout.root)
        // The splash appears only once initialization emits, and no error handler is given to
        // subscribe.
        disposables.add(CommonDepsProvider.getInstance().initialization().subscribe { initLocaleAndShowSplash() })
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun showSplashFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SplashFragment())
            .commit()
    }

    /**
     * New intents delivered to an existing instance get the same deep-link handling as the launch
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleViewIntent(intent)
    }
    override fun onBackPressed() {
        val platform = manufactureHelper.tvPlatform
        // Back is blocked only when the platform explicitly reports false. A null platform or true
        // falls through to the default behaviour.
        if (platform?.isBackPressEnabled() == false) {
            // do nothing
            return
        }
        super.onBackPressed()
    }

    /**
     * Overridden so every exit, including the early return in onCreate, uses the same pending
     * transition.
     */
    override fun finish() {
        super.finish()
        // exit animation resource
        overridePendingTransition(0, 2130772020)
    }

    private fun startNextActivity() {
        val activity: Activity? = (application as App).lifecycleTracker.getCurrentActivity()
        if (ActivityExtensionsKt.isActivityAlive(activity)) {
            val nextActivity = activity!!::class.java
            startActivity(Intent(this, nextActivity))
        } else {
            // MainActivity is the default target when no live activity is tracked.
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    fun handleViewIntent(intent: Intent?) {
        // Only ACTION_VIEW intents that carry data are checked, and the URI is passed on as a
        // string.
        if (intent?.action == Intent.ACTION_VIEW && intent.data != null) {
            viewModel.checkForDeeplink(intent.data.toString())
        }
    }

    private fun initLocaleAndShowSplash() {
        LocaleUpdater.applyLocale(
            applicationContext,
            languageProvider.currentLocale(),
            resources,
            { createConfigurationContext(it) },
            manufactureHelper
        )
        // The locale is applied first, so the fragment is created after the configuration update.
        showSplashFragment()
    }

    fun isNonProductionBuild() = "release".lowercase().run {
        listOf(
            "baselineprofile",
            "androidtest",
            "nonminifiedrelease",
            "benchmarkrelease"
        ).any { this.contains(it) }
    }
}
