/*
 * Shows the options screen for one playback setting: a title chosen by the setting type, plus a
 * PlaybackOptionListFragment hosted in optionListContainer. When the view is created, it hides the
 * options of the PlaybackSettingsFragment found by tag, sets the title and swaps in the list. It
 * then attaches a key listener that sends every key-down to the dev-feature interceptor, passes
 * menu, info and home to sideKeyHandler, and consumes left and right.
 */
package com.ixdezo.tv.ui.live.playbacksettings

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.ixdezo.tv.R
import com.brimetec.domain.model.player.SettingType
import com.brimetec.domain.player.SettingsActionListener
import databinding.PlaybackOptionBinding
import devfeatures.DevFeatureKeyInterceptor
import keyhandling.SideKeyHandler

class PlaybackOptionFragment(
    private val settingType: SettingType,
    private val settingsProvider: PlaybackSettingsProvider,
    private val settingsActionListener: SettingsActionListener,
    private val optionCallback: PlaybackOptionCallback
) : PlaybackBaseFragment() {

    /**
     * Assigned in onCreateView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layout: PlaybackOptionBinding

    /**
     * Must be assigned before onViewCreated runs, because that is where sideKeyInterceptListener
     * is first read and the lazy builder reads this property.
     */
    lateinit var devFeatureKeyInterceptor: DevFeatureKeyInterceptor

    /**
     * Built once on first access and holds the interceptor present at that moment, so reassigning
     * devFeatureKeyInterceptor later does not reach the listener.
     */
    private val sideKeyInterceptListener by lazy {
        SideKeyInterceptListener(devFeatureKeyInterceptor)
    }

    /**
     * While null, menu, info and home fall through to false and are left unconsumed.
     */
    var sideKeyHandler: SideKeyHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = PlaybackOptionBinding.inflate(inflater, container, false)
        return layout.root
    }

    @StringRes
    private fun getTitleResId(type: SettingType): Int {
        // This `when` is an expression over an enum, so adding a SettingType constant stops
        // compilation until a title is mapped here.
        return when (type) {
            SettingType.RATIO -> R.string.change_settings_ratio_title
            SettingType.QUALITY -> R.string.change_settings_quality_title
            SettingType.AUDIO_TRACK -> R.string.change_settings_audio_track_title
            SettingType.SUBTITLE -> R.string.change_settings_subtitles_title
        }
    }

    private fun updateTitle() {
        layout.titleText.setText(getString(getTitleResId(settingType)))
        showOptionList()
    }

    private fun showOptionList() {
        val fragment = PlaybackOptionListFragment(
            settingType,
            settingsProvider,
            settingsActionListener,
            optionCallback
        )
        // Pops back to and including the latest "sideBarStack" entry in the parent manager before
        // the list replace is committed; both are queued and run in that order.
        parentFragmentManager.popBackStack("sideBarStack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        parentFragmentManager
            .beginTransaction()
            .replace(R.id.optionListContainer, fragment, "PlaybackOptionListFragment")
            .commit()
    }

    override fun onResume() {
        super.onResume()
        view?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().supportFragmentManager.findFragmentByTag("PlaybackSettingsFragment") as? PlaybackSettingsFragment)
            ?.setOptionsVisible(false)

        // Runs after the options in PlaybackSettingsFragment are hidden; if no fragment with that
        // tag and type exists, the as? cast gives null and nothing is hidden.
        updateTitle()
        layout.container.setOnDispatchKeyListener(sideKeyInterceptListener)
        view.requestFocus()
    }

    inner class SideKeyInterceptListener(
        private val interceptor: DevFeatureKeyInterceptor
    ) : View.OnKeyListener {

        /**
         * Key-ups and null events return false at once; every key-down reaches the interceptor
         * before the keycode is matched.
         */
        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (event == null || event.action != KeyEvent.ACTION_DOWN) return false
            interceptor.intercept(keyCode)

            return when (event.keyCode) {
                KeyEvent.KEYCODE_MENU -> sideKeyHandler?.handleKeyEvent(event) ?: false
                KeyEvent.KEYCODE_INFO -> sideKeyHandler?.handleKeyEvent(event) ?: false
                KeyEvent.KEYCODE_HOME -> sideKeyHandler?.handleKeyEvent(event) ?: false
                // Consumed without action, so horizontal focus moves never leave this screen.
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> true
                else -> false
            }
        }
    }


    companion object
}
