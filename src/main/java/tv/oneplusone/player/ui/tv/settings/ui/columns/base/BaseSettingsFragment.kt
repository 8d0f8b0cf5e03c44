/*
 * Gives settings column fragments typed access to their parent fragment, cast either as the page
 * navigation callback or as a focusable fragment.
 */
package tv.oneplusone.player.ui.tv.settings.ui.columns.base

import androidx.fragment.app.Fragment
import navigation.FocusableFragment
import navigation.PageCallback

abstract class BaseSettingsFragment: Fragment() {

	fun getFocusNavigation(): PageCallback {
		// Throws if there is no parent fragment or it does not implement PageCallback.
		return parentFragment as PageCallback
	}

	fun getPlayerStateHolderContainer(): FocusableFragment {
		return parentFragment as FocusableFragment
	}
}
