/*
 * Shows a two-page settings pager with a close button and tracks which page is current. showPage
 * is the one path between pages: it notifies the page's fragment and records the index. goNext and
 * goPrevious step from that recorded index. Any use of pages must come after onCreateContentView,
 * because pages reads layout each time it is accessed.
 */
package app.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.SettingsPagerBinding
import java.lang.ref.WeakReference
import navigation.FocusableFragment
import navigation.PageCallback
import app.settings.animation.AnimationSettingsPreferences
import tv.oneplusone.core.ui.tv.utils.DpadKeyListener
import tv.oneplusone.player.ui.tv.settings.ui.model.GeneralStateHolder

class SettingsPagerFragment : BaseFragment(), FocusableFragment, PageCallback {

    lateinit var layout: SettingsPagerBinding

    override lateinit var holder: GeneralStateHolder
    override lateinit var animationSettingPreferences: AnimationSettingsPreferences

    /**
     * Only showPage changes this, and only to an index that exists in pages.
     */
    private var currentIndex = 0
    /**
     * Built on each use, so layout must already be inflated. The list order fixes the page
     * indices: 0 is the first page, 1 the second.
     */
    private val pages
        get() = listOf(
            WeakReference(layout.firstPageContainer),
            WeakReference(layout.secondPageContainer)
        )

    override fun requestInitialFocus() {
        layout.closeButton.requestFocus()
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) = SettingsPagerBinding.inflate(inflater, container, false).also { layout = it }.root

    /**
     * Returns false on the last page, because showPage finds no page at the next index. goPrevious
     * does the same at index 0.
     */
    override fun goNext(): Boolean = showPage(currentIndex + 1)

    override fun goPrevious(): Boolean = showPage(currentIndex - 1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pressing right or down on the close button jumps straight to the last page.
        layout.closeButton.setOnKeyListener(
            DpadKeyListener(
                right = { showPage(pages.size - 1) },
                down = { showPage(pages.size - 1) }
            )
        )
        layout.closeButton.setOnClickListener { close() }
        layout.closeButton.nextFocusRightId = ViewIds.NEXT_FOCUS_ID
        layout.closeButton.nextFocusUpId = ViewIds.NEXT_FOCUS_ID
        // Starts on the first page so that currentIndex matches the page shown.
        showPage(0)
    }

    // The index counts as shown whenever a page exists at it, even if its fragment is not a settings page.
    fun showPage(index: Int): Boolean {
        val page = pages.getOrNull(index)
        return page?.also {
            (it.get()?.getFragment<Fragment>() as? SettingsPageFragment)?.onPageShown()
            currentIndex = index
        } != null
    }
}
