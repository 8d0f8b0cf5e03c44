/*
 * Lets the user pick an app language from a list and apply it, which restarts the app. Clicks in
 * the adapter go through LanguageSelectionFilter, which reports the selected item to the view
 * model. The view model answers through observed events that enable or disable the apply button or
 * request a restart. Apply sends the selected item's language to changeLanguage. Analytics are
 * flushed through sendAnalyticsOnce both before a restart and when the view is destroyed.
 */
package com.ixdezo.tv.ui.settings.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import com.ixdezo.android.domain.model.menu.settings.language.LanguageEvent
import com.ixdezo.android.domain.model.menu.settings.language.LanguageItem
import com.ixdezo.tv.R
import com.ixdezo.tv.common.restart.RestartReason
import app.ui.binding.FragmentLanguageBinding
import com.ixdezo.tv.util.extension.getLocalizedText
import com.ixdezo.tv.util.extension.observeIfNotNull
import kotlin.properties.Delegates
import app.restart.restartToSplashWithReason

class LanguageFragment : BaseFragment() {

    private val viewModel: LanguageViewModel by viewModels()

    /**
     * Wraps the default factory in HiltViewModelFactory so viewModels() can build the injected
     * LanguageViewModel.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        HiltViewModelFactory(requireActivity().application, super.getDefaultViewModelProviderFactory())

    /**
     * Set in onCreateView; reading it earlier throws IllegalStateException.
     */
    private var layout: FragmentLanguageBinding by Delegates.notNull()

    /**
     * Unsynchronized lazy: use only from the main thread.
     */
    private val languageAdapter: LanguageAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LanguageAdapter(::onItemClickListener)
    }
    private val selectionState: LanguageSelectionFilter by lazy(LazyThreadSafetyMode.NONE) {
        LanguageSelectionFilter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentLanguageBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.sendAnalyticsOnce()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler and filter are set up before observers start, so the first list emitted
        // already has an adapter to go into.
        setupRecycler()
        initObservers()
        setupListeners()
        setScreenTitle()
    }

    private fun setApplyButtonEnabled(isEnabled: Boolean) {
        // Properties are written only when the state actually changes; clickable and focusable
        // follow enabled, so a disabled button cannot take focus or clicks.
        if (isEnabled && !layout.applyButton.isEnabled) {
            layout.applyButton.isEnabled = isEnabled
            layout.applyButton.isClickable = isEnabled
            layout.applyButton.isFocusable = isEnabled
        } else if (!isEnabled && layout.applyButton.isEnabled) {
            layout.applyButton.isEnabled = isEnabled
            layout.applyButton.isClickable = isEnabled
            layout.applyButton.isFocusable = isEnabled
        }
    }

    private fun onItemClickListener(item: LanguageItem) {
        // The filter decides the selection and passes the chosen item back through the callback,
        // which casts it to LanguageItem.
        selectionState.selectItemWithCallback(item) { selectLanguage(it as LanguageItem) }
    }

    private fun setupRecycler() {
        selectionState.setAdapter(languageAdapter)
        layout.recyclerView.adapter = languageAdapter
    }

    private fun setupListeners() {
        layout.applyButton.setOnClickListener { onApplyClicked(it) }
    }

    /**
     * Does nothing if no item is selected, it is not a LanguageItem, or its language is null.
     */
    private fun onApplyClicked(view: View) {
        (selectionState.getSelectedItem() as? LanguageItem)?.language?.let { viewModel.changeLanguage(it) }
    }

    private fun initObservers() {
        observeIfNotNull(viewModel.observableLanguageItems) { observeLanguageList(it) }
        observeIfNotNull(viewModel.observableEvents) { observeEvents(it) }
    }

    private fun setScreenTitle() {
        // The title is resolved for the "ua" locale, not the current one, and recorded through the
        // view model.
        val title = requireContext().getLocalizedText("ua", R.string.menu_settings_lang)
        viewModel.recordSelection(title)
    }

    private fun observeEvents(event: LanguageEvent) {
        when (event) {
            LanguageEvent.RestartAppEvent -> {
                // Called before the restart so the analytics go out before the app is relaunched.
                viewModel.sendAnalyticsOnce()
                restartApp()
            }

            LanguageEvent.DisableApplyButton -> setApplyButtonEnabled(false)
            LanguageEvent.EnableApplyButton -> setApplyButtonEnabled(true)
        }
    }

    private fun observeLanguageList(languages: List<LanguageItem>) {
        // The filter gets the new list before the adapter shows it, so clicks on the new rows
        // resolve against current items.
        selectionState.setItems(languages)
        languageAdapter.submitList(languages)

    }

    private fun selectLanguage(item: LanguageItem) {
        viewModel.selectLanguage(item)
    }

    private fun restartApp() {
        context?.restartToSplashWithReason(RestartReason.LANGUAGE_CHANGED)
    }
}
