/*
 * Builds the TV settings screen as one row of mixed cards and sends each card click to the dialog
 * or activity that item needs. Preference items, platform menu items and fixed settings items
 * share one row adapter, and a class-based presenter selector picks each card's presenter. Key
 * presses on settings cards go to a key tracker, and once its hidden sequence is complete the
 * terms-of-service card opens a password dialog for the developer settings instead. A connection
 * view model reports connection, network and reconnection events; the fragment starts connection
 * checks in response and stops them when its view is destroyed.
 */
package com.ixdezo.tv.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.fragments.items.SettingsItem
import com.ixdezo.tv.ui.settings.devsettings.DevSettingsActivity
import com.ixdezo.tv.ui.settings.devsettings.KeyPressTracker
import com.ixdezo.tv.ui.settings.devsettings.PasswordDialogFragment
import com.ixdezo.tv.ui.settings.info.WebActivity
import com.ixdezo.tv.ui.settings.language.LanguageDialogFragment
import com.ixdezo.tv.ui.settings.preferences.animation.AnimationSettingChooseDialog
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageDialog
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerChooseDialog
import com.ixdezo.tv.ui.settings.speed_test.ConnectionViewModel
import com.ixdezo.tv.ui.settings.speed_test.NetworkStatus
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestDialog
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestLauncherFragment
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.manufacture.ManufactureProvider
import com.ixdezo.tv.util.manufacture.TvPlatform
import com.brimetec.data.local.ProfileManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import backpress.BackPressHandler
import preference.PreferenceItem
import preference.PreferenceItemsProvider
import preference.PreferencePresenter
import app.presenters.ImageCardPresenter
import profile.ProfileSettings

@AndroidEntryPoint
class SettingsFragment : BaseSettingsFragment(), View.OnKeyListener, BackPressHandler, ProfileSettings.ProfileSettingsContract {
    /**
     * Scoped to this fragment, so the same view model and its connection checks outlive a view
     * recreation but not the fragment.
     */
    private val connectionViewModel: ConnectionViewModel by viewModels()

    /**
     * Created on first key event and kept for the fragment's lifetime, so a partly typed sequence
     * is not reset when the view is rebuilt.
     */
    private val devSettingsHelper by lazy {
        KeyPressTracker()
    }

    @Inject
    lateinit var profileManager: ProfileManager

    @Inject
    lateinit var platformMenuProvider: ManufactureProvider

    @Inject
    lateinit var preferenceItemsProvider: PreferenceItemsProvider

    private val rowsAdapter: ArrayObjectAdapter by lazy {
        ArrayObjectAdapter(ListRowPresenter())
    }

    private val settingsItemPresenter by lazy {
        // Makes this fragment the key listener for every settings card, which is how onKey sees
        // presses on those cards.
        SettingsItemPresenter().apply { setOnKeyListener(this@SettingsFragment) }
    }

    private val platformPresenter by lazy { ImageCardPresenter() }
    /**
     * Lazy, so viewLifecycleOwner is read on first use; that first use is in setupRows after the
     * view exists, and touching it before the view is created would throw.
     */
    private val preferencePresenter by lazy { PreferencePresenter().apply { attach(viewLifecycleOwner) } }

    private val rowsCallbacks: ProfileSettings.ProfileSettingsContract = this

    override fun onDestroyView() {
        // Stops the checks before the view goes away so their results are not delivered to a
        // screen that no longer exists.
        connectionViewModel.stopConnectionCheck()
        super.onDestroyView()
    }

    /**
     * Always returns false: the tracker only watches the keys, and the card still gets its normal
     * focus and click handling.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        devSettingsHelper.onKeyEvent(event, keyCode)
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered before the rows are built, each time the view is created.
        observeViewModel()
        initRows()
    }

    private fun observeViewModel() {
        // Three streams, each with its own handler: a connection flag, the network status and a
        // reconnection flag.
        observeIfNotNull(this, connectionViewModel.getConnectionEvent(), ::connectionChange)
        observeIfNotNull(this, connectionViewModel.getNetworkStatusEvent(), ::networkStatusChange)
        observeIfNotNull(this, connectionViewModel.getReconnectionEvent(), ::openSuccessfulReconnectionDialog)
    }

    private fun initRows() {
        // The adapter lives as long as this fragment instance, so this guard stops a second
        // settings row being added if onActivityCreated runs again.
        if (rowsAdapter.size() == 0) {
            setupRows()
        }
        m6(rowsAdapter)
        u6 { itemViewHolder, item, rowViewHolder, row ->
            onItemClicked(itemViewHolder, item, rowViewHolder, row)
        }
    }

    private fun setupRows() {
        val settingsItemsRowAdapter = ArrayObjectAdapter(
            ClassPresenterSelector()
                .addClassPresenter(SettingsItem::class.java, settingsItemPresenter)
                .addClassPresenter(PreferenceItem::class.java, preferencePresenter)
                .addClassPresenter(TvPlatform.MenuItem::class.java, platformPresenter)
        )
        // The row is still empty here, so platform items start at index 0. The next line inserts
        // preference items in front of them. With 3 preference and 2 platform items the order is
        // preferences 0–2, platform 3–4, then the five fixed items at 5–9.
        settingsItemsRowAdapter.addAll(settingsItemsRowAdapter.size(), platformMenuProvider.getItems())
        settingsItemsRowAdapter.addAll(0, preferenceItemsProvider.getItems())
        settingsItemsRowAdapter.add(SettingsItem.Language)
        settingsItemsRowAdapter.add(SettingsItem.SpeedTest)
        settingsItemsRowAdapter.add(SettingsItem.Tos)
        settingsItemsRowAdapter.add(SettingsItem.About)
        settingsItemsRowAdapter.add(SettingsItem.Version)
        // Everything ends up in one headed row, so the screen has exactly one row.
        rowsAdapter.add(ListRow(HeaderItem(getString(R.string.settings)), settingsItemsRowAdapter))
    }

    private fun showDevSettingsDialog() {
        // The callback gets the password result, and only true opens the developer settings; any
        // other result leaves the screen as it is.
        PasswordDialogFragment {
            if (it) {
                startActivity(Intent(requireContext(), DevSettingsActivity::class.java))
            }
        }.show(childFragmentManager, PasswordDialogFragment::class.simpleName)
    }

    private fun connectionChange(result: Boolean?) {
        // Null and false are ignored, so onConnectionChanged only ever receives true. The network's status comes on
        // another thread and may already be here: the check runs now too, whichever of the two arrives first.
        if (result == true) {
            connectionViewModel.onConnectionChanged(result)
            connectionViewModel.checkConnection()
        }
    }

    private fun networkStatusChange(result: NetworkStatus) {
        // Unavailable statuses are ignored; only an available network leads to a new check.
        if (result.isAvailable()) {
            connectionViewModel.checkConnection()
        }
    }

    private fun openSuccessfulReconnectionDialog(show: Boolean) {
        // A false value opens nothing.
        if (show) {
            SpeedTestLauncherFragment().showDialog(childFragmentManager)
        }
    }

    private fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        itemRow: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?,
    ) {
        // Preference items are matched by their string key, and a key not listed here does nothing
        // when clicked.
        if (itemRow is PreferenceItem) {
            when (itemRow.getKey()) {
                "start_page" ->
                    StartPageDialog
                        .newInstance(false)
                        .showDialog(childFragmentManager)

                "animation_setting" ->
                    AnimationSettingChooseDialog().showDialog(childFragmentManager)

                "auto_play_trailer" ->
                    AutoPlayTrailerChooseDialog().showDialog(childFragmentManager)
            }
        } else if (itemRow is SettingsItem) {
            // Version and any other settings item have no click action, and platform menu items
            // match neither branch, so clicks on them are ignored here.
            when (itemRow) {
                SettingsItem.Language ->
                    LanguageDialogFragment().show(childFragmentManager, LanguageDialogFragment::class.simpleName)

                SettingsItem.SpeedTest ->
                    SpeedTestDialog().showDialog(childFragmentManager)

                SettingsItem.About ->
                    startActivity(WebActivity.createIntent(WebActivity.Type.About, requireContext()))

                SettingsItem.Tos -> {
                    // After the hidden key sequence the ToS item opens the developer settings login instead
                    if (devSettingsHelper.isSequenceComplete()) {
                        showDevSettingsDialog()
                    } else {
                        startActivity(WebActivity.createIntent(WebActivity.Type.ToS, requireContext()))
                    }
                }
                else -> Unit
            }
        }
    }
}
