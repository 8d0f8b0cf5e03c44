/*
 * Shows one HTML page picked by a Type enum passed in the launching intent, taking the markup from
 * Configuration.self or from an intent extra. onCreate applies the stored locale, locks down the
 * WebView's touch behaviour, installs UrlInterceptClient and loads the page with a stylesheet link
 * prepended. It then calls trackPage, which sends an analytics event only for the ToS and About
 * pages.
 */
package com.ixdezo.tv.ui.settings.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brimetec.domain.network.model.wildfire.types.Configuration
import com.ixdezo.tv.R
import com.ixdezo.tv.util.extension.getLocalizedText
import tracking.SettingsBlockAnalyticsModel
import app.language.LanguageProvider
import app.locale2.LocaleUpdater
import logging.Logger
import javax.inject.Inject

class WebActivity : WebActivityHiltBase() {

    @Inject
    lateinit var languageProvider: LanguageProvider


    // Swallows navigation to web and mail links so that only the embedded page is shown
    private inner class UrlInterceptClient : WebViewClient() {
        /**
         * Returning true cancels the navigation, so links starting with "www", "http" or "mailto:"
         * do nothing; any other scheme is left to the default WebViewClient behaviour.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return try {
                val url = request.url.toString()
                when {
                    url.startsWith("www") -> true
                    url.startsWith("http") -> true
                    url.startsWith("mailto:") -> true
                    else -> super.shouldOverrideUrlLoading(view, request)
                }
            } catch (e: Exception) {
                // If reading the URL fails, the error is logged and the default behaviour decides
                // instead of blocking.
                Logger.error(getString(R.string.error_something_went_wrong))
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Matches the page by comparing its markup with the Configuration strings, so a page whose
     * text equals ToS or About is tracked under that name; every other page, including a null one,
     * sends nothing.
     */
    private fun trackPage(html: String?) {
        val locale = "ua"
        val eventName = when {
            html == Configuration.self.toS -> getLocalizedText(locale, R.string.menu_info_tos)
            html == Configuration.self.about -> getLocalizedText(locale, R.string.menu_info_about)
            else -> null
        }

        if (eventName != null) {
            analyticsManager.trackSettingsBlock(
                SettingsBlockAnalyticsModel(
                    eventName,
                    "",
                    "false",
                    "null",
                )
            )
        }
    }

    /**
     * Returning true marks each long press as handled, so the WebView's own long-press handling
     * never runs.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun consumeLongClick(view: View): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // Applied after setContentView, using the locale from languageProvider.
        LocaleUpdater.applyLocale(
            applicationContext,
            languageProvider.currentLocale(),
            resources,
            this::createConfigurationContext,
            manufactureHelper
        )

        val webView = findViewById<WebView>(R.id.web_view)!!
        // The intent must carry a Type under "type", as createIntent puts it.
        val type = intent.getSerializableExtra("type") as Type

        with(webView) {
            isClickable = false
            isLongClickable = false
            isHapticFeedbackEnabled = false
            isScrollbarFadingEnabled = false
            setOnLongClickListener(::consumeLongClick)
            webViewClient = UrlInterceptClient()
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        }

        val html = when (type) {
            Type.ToS -> Configuration.self.toS
            Type.About -> Configuration.self.about
            Type.Contacts -> Configuration.self.contacts
            Type.HowToSubscribeLive -> Configuration.self.liveNotIncluded
            Type.HowToSubscribeMovie -> Configuration.self.movieNotIncluded
            // createIntent does not add "full description", so a caller opening MoreDetails must
            // put that extra itself.
            Type.MoreDetails -> intent.getStringExtra("full description")
            Type.Faq -> Configuration.self.faq
        }

        // Null or blank markup leaves the WebView empty, but trackPage below still runs.
        if (html.isNullOrBlank().not()) {
            (
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" +
                            html
                    )
                .apply { webView.loadDataWithBaseURL("file:///android_asset/", this, "text/html", "UTF-8", null) }
        }

        trackPage(html)
    }

    companion object {
        fun createIntent(type: WebActivity.Type, context: Context): Intent = Intent(context, WebActivity::class.java)
            .putExtra("type", type)
    }

    enum class Type {
        Faq, ToS, About, Contacts, HowToSubscribeLive, HowToSubscribeMovie, MoreDetails
    }


}
