/*
 * Drives a leanback screen that lists profiles and static menu entries, letting the user switch
 * profile, log out or open profile creation. Observers set up in onCreateView pass user data
 * through the view model into rows. observeListRow then puts those rows into the view model's
 * adapter, shows a placeholder overlay when the list is empty, and arms a delayed runnable that
 * passes the last selected row and item positions to y6. Clicks arrive through V0, which records
 * the clicked position before routing by item type. Leaving a kids profile for another type waits
 * on the view model's callback and may open a password dialog, whose outcome returns through
 * onFragmentResult.
 */
package com.ixdezo.tv.ui.child_profile

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.d_2
import androidx.transition.Fade
import androidx.transition.TransitionManager
import backpress.BackPressHandler
import com.ixdezo.tv.config.userProfileTypeConfiguration.styleConfiguration.model.ChildData
import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.tv.R
import com.ixdezo.tv.model.ProfileItemState
import com.ixdezo.tv.model.StaticMenuId
import com.ixdezo.tv.ui.auth.logout.LogoutActivity
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.main.gallery.LastSelectedPositionData
import com.ixdezo.tv.util.extension.isMyArea
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.extension.observeWith
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.ixdezo.tv.ui.result.ActivityResultHandler
import app.intent.ResultListener
import profile.menu.ProfileMenuItem
import com.ixdezo.tv.navigation.NavigationData
import profile.ProfileSettings.ProfileSettingsContract
import meltadex.BaseRightMeltaDex
import tv.oneplusone.qr_code.models.QRCodeScreenType

class ChangeProfileFragment : ChildProfileHiltFragment(), BaseRightMeltaDex.ResultListener, ResultListener,
  d_2<Any>, ActivityResultHandler, BackPressHandler, ProfileSettingsContract {

  companion object {
    private const val SELECTED_POSITION_DATA = "SELECTED_POSITION_DATA"
    private const val PROFILE_ID_KEY = "PROFILE_ID_KEY"
    private const val PASSWORD_CONFIRMED = "password_confirmed"
    private const val RESULT_OK = "result_ok"
    private const val BACK_BUTTON_ACTION = "BACK_BUTTON_ACTION"
    private const val RESULT_REQUEST_KEY = "open_filter_result"
    private const val FILTERS_KEY = "filter_list"
    private const val SOURCE_POINT_KEY = "source_point"
    /**
     * Milliseconds to wait after rows are set before pendingScrollAction runs.
     */
    private const val SELECT_ROW_DELAY = 300L
  }

  private val viewModel by viewModels<ChangeProfileViewModel>()
  /**
   * Armed by the adapter observer once items are inserted, posted on mainHandler when rows arrive,
   * and removed in onDestroyView so a queued post is dropped along with the view.
   */
  private var pendingScrollAction: Runnable? = null

  /**
   * Set while a placeholder is shown and cleared together with overlayView by hideOverlay.
   */
  private var overlayContainer: ViewGroup? = null
  private var overlayView: View? = null
  var callbacks: ProfileSettingsContract? = this

  /**
   * The logout activity's result is ignored; the launcher only starts it.
   */
  private val logoutLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    setupObservers()
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  /**
   * Removes the overlay view from the container if present.
   */
  private fun hideOverlay(animated: Boolean) {
    // Both overlayView and overlayContainer must be set; if either is null, nothing is removed and
    // the state stays as it is.
    val view = overlayView ?: return
    val container = overlayContainer ?: return
    if (animated) {
      // The fade is begun before removeView so that the removal below is animated.
      TransitionManager.beginDelayedTransition(container, Fade(Fade.OUT))
    }
    container.removeView(view)
    overlayView = null
    overlayContainer = null
  }

  override fun onDestroy() {
    callbacks = null
    super.onDestroy()
  }

  override fun onResult(data: NavigationData) {
    viewModel.getRowsAdapter().t()
  }

  override fun onDestroyView() {
    // Cancels any queued selection restore before the view is torn down.
    pendingScrollAction?.also { mainHandler.removeCallbacks(it) }
    super.onDestroyView()
    hideOverlay(animated = false)
  }

  override fun V0(
    itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?,
  ) {
    // Assumes every clicked row is a ListRow backed by an ArrayObjectAdapter; any other type
    // throws ClassCastException.
    val listRow = row as ListRow
    val adapterData = listRow.c() as ArrayObjectAdapter
    val position = adapterData.u(item)
    // Stores the value of adapterData.u(item) together with h6() as the last selected position,
    // before the item's type is checked.
    viewModel.setLastSelectedPosition(LastSelectedPositionData(h6(), position))

    // check throws IllegalStateException for anything that is not a ProfileMenuItem, and the smart
    // cast makes the when below exhaustive.
    check(item is ProfileMenuItem)

    when (item) {
      is ProfileMenuItem.ProfileItem -> handleProfileClick(item)
      is ProfileMenuItem.StaticItem -> handleStaticMenu(item)
    }
  }

  /**
   * Routes profile item interactions based on the current profile state.
   */
  private fun handleProfileClick(item: ProfileMenuItem.ProfileItem) {
    when (item.state) {
      // Clicking the active profile does nothing.
      ProfileItemState.CURRENT -> Unit

      else -> handleAvailableProfile(item)
    }
  }

  /**
   * Leaving a kids profile for another type goes through the view model check first.
   */
  private fun handleAvailableProfile(item: ProfileMenuItem.ProfileItem) {
    val currentType = viewModel.getCurrentProfile()?.userType
    if (currentType == UserType.KIDS && item.type != UserType.KIDS) {
      // The decision is deferred, and the lambda runs with the boolean that the view model passes
      // back.
      viewModel.observeAction { isSwitchRequired -> selectAdultProfile(item, isSwitchRequired) }
    } else {
      viewModel.switchProfile(item)
    }
  }

  /**
   * Targets of any type other than ADULT are ignored here. For example, password required but
   * isSwitchRequired false switches directly, without the dialog.
   */
  private fun selectAdultProfile(item: ProfileMenuItem.ProfileItem, isSwitchRequired: Boolean) {
    // Adult profiles ask for the password when one is required, otherwise they are selected directly.
    if (item.type == UserType.ADULT) {
      if (viewModel.isPasswordRequired() && isSwitchRequired) {
        showPasswordDialog(item)
      } else {
        viewModel.switchProfile(item)
      }
    }
  }

  /**
   * Handles static menu items (logout, create profile).
   */
  private fun handleStaticMenu(item: ProfileMenuItem.StaticItem) {
    // valueOf throws IllegalArgumentException if itemId is not the exact name of a StaticMenuId
    // constant.
    when (StaticMenuId.valueOf(item.itemId)) {
      StaticMenuId.LOGOUT -> launchLogout()

      StaticMenuId.CREATE_PROFILE -> {
        navigator.showQrCodeScreen(QRCodeScreenType.CreateProfile)
      }
    }
  }

  /**
   * Shows the rows, or a placeholder when there are none, and restores the selection once items arrive.
   */
  private fun observeListRow(rows: List<ListRow>) {
    // An empty list leaves the adapter untouched and only shows the placeholder.
    if (rows.isEmpty()) {
      showEmptyPlaceholder()
      return
    }
    hideOverlay(animated = true)

    // a accepts every pair and b compares rows with equals, so whether a row counts as changed
    // depends on ListRow equality.
    val comparator = object : DiffCallback<ListRow>() {
      override fun a(oldItem: ListRow, newItem: ListRow): Boolean = true
      override fun b(oldItem: ListRow, newItem: ListRow): Boolean = oldItem == newItem
    }

    viewModel.getRowsAdapter().setItems(rows, comparator)
    val adapter = viewModel.getRowsAdapter()
    // Each call hands a new observer from createObserver to adapter.l.
    adapter.l(adapter.createObserver())
    // Only a runnable already stored in pendingScrollAction is posted here, delayed by
    // SELECT_ROW_DELAY (300 ms).
    pendingScrollAction?.also { mainHandler.postDelayed(it, SELECT_ROW_DELAY) }
  }

  /**
   * Builds observer for rows adapter changes to handle scroll position restoration.
   */
  private fun ObjectAdapter.createObserver(): ObjectAdapter.DataObserver {
    val rows = this
    return object : ObjectAdapter.DataObserver() {
      /**
       * When e reports an itemCount above zero, the observer passes itself to rows.o and stores a
       * new runnable. With an itemCount of 0, nothing changes.
       */
      override fun e(positionStart: Int, itemCount: Int) {
        super.e(positionStart, itemCount)
        if (itemCount > 0) {
          rows.o(this)
          pendingScrollAction = Runnable {
            // The positions are read when the runnable runs rather than when it is created, so
            // later setLastSelectedPosition calls are picked up.
            y6(viewModel.getLastSelectedPosition().rowPosition, false, ListRowPresenter.SelectItemViewHolderTask(viewModel.getLastSelectedPosition().itemPosition))
          }
        }
      }
    }
  }

  override fun onResume() {
    // Focus is requested on the root view before super.onResume.
    requireView().requestFocus()
    super.onResume()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Saved here and read back in onCreate.
    outState.putParcelable(SELECTED_POSITION_DATA, viewModel.getLastSelectedPosition())
    super.onSaveInstanceState(outState)
  }

  private fun observeUserData(userProfiles: List<ChildData>?) {
    // A null list is ignored, and the current rows stay as they are.
    if (userProfiles == null) return

    showProfileList(viewModel.buildDisplayList(userProfiles))
  }

  private fun showProfileList(items: List<Any>) {
    val title = getString(R.string.change_profile_title)
    viewModel.showRows(title, items)
  }

  private fun launchLogout() {
    Intent(requireContext(), LogoutActivity::class.java)
      .also(logoutLauncher::launch)
  }

  private fun showPasswordDialog(item: ProfileMenuItem.ProfileItem) {
    val fragment = ProfilePasswordFragment()
    fragment.setCallbackFragment(this)

    // The profile id goes in under PROFILE_ID_KEY, which is also used as the dialog's fragment
    // tag.
    val bundle = bundleOf(PROFILE_ID_KEY to item.profileId)
    fragment.setArguments(bundle)

    val fm = requireActivity().supportFragmentManager
    fragment.show(fm, PROFILE_ID_KEY)
  }

  override fun onFragmentResult(action: String, data: Bundle) {
    when (action) {
      PASSWORD_CONFIRMED -> {
        // The loader is set to Loading before updateLastUser runs.
        viewModel.homeLoaderManager.updateState(LoaderState.Loading)
        viewModel.updateLastUser()
      }

      RESULT_OK -> viewModel.onResultOk()
      // A back press from the dialog is ignored; unknown actions fall through to the superclass.
      BACK_BUTTON_ACTION -> Unit

      else -> super.onFragmentResult(action, data)
    }
  }

  private fun setupObservers() {
    viewLifecycleOwner.lifecycle.addObserver(viewModel)
    viewLifecycleOwner.observeWith(viewModel.getUsersLiveData(), ::observeUserData)
    viewLifecycleOwner.observeIfNotNull(viewModel.errorEvents, ::handleFailure)
    viewLifecycleOwner.observeIfNotNull(viewModel.getRowsLiveData(), ::observeListRow)
  }

  override fun onActionResult(
    action: String, data: Bundle,
  ) {
    when (action) {
      RESULT_REQUEST_KEY -> {
        // If the filters or the source point are missing, navigation is skipped without any
        // message.
        val filters = data.getParcelableArrayList<Parcelable>(FILTERS_KEY) ?: return
        val sourcePoint = data.getParcelable<SourcePoint>(SOURCE_POINT_KEY) ?: return
        navigator.openFilterResult(sourcePoint, filters, null)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    savedInstanceState?.also {
      // If the bundle has no saved entry, the position falls back to row 0, item 0.
      viewModel.setLastSelectedPosition(it.getParcelable(SELECTED_POSITION_DATA)
        ?: LastSelectedPositionData(0, 0))
    }
    m6(viewModel.getRowsAdapter())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.addLifecycleObserver(viewLifecycleOwner.lifecycle)
    u6(this)
  }

  /**
   * Shows a placeholder with the content area label when there are no rows.
   */
  private fun showEmptyPlaceholder() {
    // When an overlay is already shown, the code continues only if contentArea exists and isMyArea
    // is true; otherwise it returns.
    if (overlayView != null) {
      val area = contentArea
      if (area == null || !area.isMyArea()) return
    }
    // Uses the stored container, or else the fragment's root view if it is a ViewGroup, caching
    // that view; if neither exists, nothing is shown.
    val container = overlayContainer ?: (view as? ViewGroup)?.also { overlayContainer = it } ?: return
    val placeholder = LayoutInflater.from(container.context)
      .inflate(R.layout.profile_sidebar_empty_placeholder, overlayContainer, false)
    // The label shows the content area's label, or empty text if there is no content area.
    placeholder.findViewById<TextView>(R.id.profileEmptyLabel)?.text = contentArea?.label.orEmpty()

    overlayView = placeholder
    TransitionManager.beginDelayedTransition(container, Fade(Fade.IN))
    container.addView(placeholder)
  }
}
