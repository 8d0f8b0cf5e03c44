/*
 * Shows a leanback rows screen with a single row of profile settings items, whose contents change
 * with the authorization state published by the view model. onCreate builds the header row once
 * and attaches the view model to the fragment lifecycle. onViewCreated wires the LiveData
 * observers, item clicks and the age dialog's result listener. The latest auth flag is cached in
 * viewModel.cachedFlag, and observeAuth and observeUsers both read it before rebuilding items.
 * When authorized, items and the admin user are computed on the IO dispatcher, then the row is
 * refilled and a tagged account text view is added or updated at the bottom of the root view.
 */
package com.ixdezo.tv.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.lifecycleScope
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.analytics.model.ScreenNavigationEventModel
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.auth.logout.LogoutActivity
import com.ixdezo.tv.ui.main.fragments.items.SettingsItem
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.promocode.PromocodeActivity
import com.ixdezo.tv.ui.settings.SettingsItemPresenter
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.extension.observeWith
import com.brimetec.data.local.ProfileManager
import dagger.hilt.android.AndroidEntryPoint
import units.dpToPx
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapping.getAnalyticsName
import closetips.CloseTipsDataHolder
import tv.oneplusone.qr_code.models.QRCodeScreenType
import com.ixdezo.tv.ui.settings.preferences.age_verification.Age21SettingsChooseDialog
import com.ixdezo.tv.ui.settings.preferences.age_verification.Age21VerificationUseCase

@AndroidEntryPoint
class ProfileSettingsFragment : HiltProfileSettingsRowsFragment() {

    companion object {
        private const val STR_CONTENT_GROUP = "CONTENT_GROUP"
    }
    private var returnedFromAction: Boolean = false

    private val viewModel: ProfileSettingsViewModel by viewModels()

    /**
     * Holds the one header row; onCreate only fills it while it is empty, so the row is not added
     * twice.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    private val settingsPresenter by lazy { SettingsItemPresenter() }
    /**
     * The item adapter and its presenter are built on first use, and this one instance backs the
     * ListRow, refilled through setItems on every auth or user change.
     */
    private val adapterLazy = lazy { ArrayObjectAdapter(settingsPresenter) }
    private val adapter: ArrayObjectAdapter by adapterLazy

    @Inject
    lateinit var homeNavigator: HomeContentNavigation

    @Inject
    lateinit var closeTipsDataHolder: CloseTipsDataHolder

    @Inject
    lateinit var profileManager: ProfileManager

    @Inject
    lateinit var menuNavigationController: MenuNavigationController

    @Inject
    lateinit var analyticsNavigationEventListener: AnalyticsNavigationEventListener

    @Inject
    lateinit var age21VerificationUseCase: Age21VerificationUseCase

    /**
     * Builds the single ListRow under the profile settings header, backed by the shared item
     * adapter.
     */
    private fun setupRows() {
        val profileSettingsHeader = HeaderItem(getString(R.string.profile_settings_header))
        rowsAdapter.add(ListRow(profileSettingsHeader, adapter))
    }

    /**
     * Returns without adding anything if the root view is not a ViewGroup. The tag lets
     * updateAccountNumber find this view again instead of adding a second one.
     */
    private fun addAccountNumberView(accountNumber: String) {
        val rootView = requireView() as? ViewGroup ?: return
        val accountNumberView = TextView(requireContext()).apply {
            tag = "ACCOUNT_NUMBER_TAG"
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.BOTTOM
            // Margins are 112dp on the left and 48dp on the top, right and bottom, with the text
            // anchored to the bottom.
            params.setMargins(112.dpToPx(), 48.dpToPx(), 48.dpToPx(), 48.dpToPx())
            layoutParams = params
            setAccountText(this, accountNumber)
        }
        rootView.addView(accountNumberView)
    }

    /**
     * OTP-authenticated users see the admin's e-mail, and everyone else sees userLogin. For
     * example, externalAccountId "" with admin e-mail "a@x" gives "a@x". A null externalAccountId
     * skips ifBlank and gives "". A null cached flag counts as not authorized, which hides the
     * view.
     */
    private fun updateAccountNumber(adminUser: User?) {
        val currentUser = viewModel.currentUser
        val isUserAuthorized: Boolean = viewModel.cachedFlag ?: false

        // Gives "" when there is no admin user.
        val adminLogin = runCatching { adminUser?.email.orEmpty() }.getOrDefault("")

        // A blank external account id falls back to the admin's e-mail, then to the user's own
        val userLogin = runCatching { currentUser?.externalAccountId
            ?.ifBlank { adminUser?.email ?: currentUser?.email }.orEmpty()
        }.getOrDefault("")

        if (isUserAuthorized) {
            val accountNumberTv = requireView().findViewWithTag<TextView>("ACCOUNT_NUMBER_TAG")
            // The view is created only on the first authorized update and is reused afterwards.
            if (accountNumberTv == null) {
                if (currentUser?.isOtpAuth == true) addAccountNumberView(adminLogin)
                else addAccountNumberView(userLogin)
            } else {
                accountNumberTv.visibility = View.VISIBLE
                if (currentUser?.isOtpAuth == true) setAccountText(accountNumberTv, adminLogin)
                else setAccountText(accountNumberTv, userLogin)
            }
        } else {
            val accountNumberTv = requireView().findViewWithTag<TextView>("ACCOUNT_NUMBER_TAG")
            accountNumberTv?.visibility = View.GONE
        }
    }

    /**
     * All three observers are bound to the view's lifecycle, so they stop when the view is
     * destroyed and are registered again with a new view.
     */
    private fun initLiveData() {
        viewLifecycleOwner.observeIfNotNull(viewModel.stateData) { authState -> observeAuth(authState) }
        viewLifecycleOwner.observeWith(viewModel.usersData) { users -> observeUsers(users) }
        viewLifecycleOwner.observeIfNotNull(viewModel.errorEvents) { errorModel -> handleFailure(errorModel) }
    }

    private fun launchActivity(classToLaunch: Class<*>) {
        val intent = Intent(requireActivity(), classToLaunch)
        context?.startActivity(intent)
    }

    /**
     * The flag is cached first because observeUsers and handlePromoCodes rely on it. Guests get a
     * fixed three-item list. Authorized users reuse the latest users value if there is one;
     * otherwise the items wait for observeUsers.
     */
    private fun observeAuth(authState: ProfileAuthState) {
        viewModel.cachedFlag = authState.isAuthorized
        if (!authState.isAuthorized) {
            val list = listOf(
                SettingsItem.Login,
                SettingsItem.PromoCodes,
                SettingsItem.RestorePassword,
                )
            adapter.setItems(list, null)
            requireView().findViewWithTag<TextView>("ACCOUNT_NUMBER_TAG")?.visibility = View.GONE
        } else {
            viewModel.usersData.value?.let { users -> setUpScreenItems(users) }
        }
    }

    /**
     * User lists are dropped unless the cached flag is true, including while no auth state has
     * arrived yet.
     */
    private fun observeUsers(users: List<User>?) {
        if (viewModel.cachedFlag == true) {
            users?.let { user -> setUpScreenItems(user) }
        }
    }

    /**
     * The cached flag has three states: true opens the promo code activity, false opens the promo
     * code menu area, and null does nothing.
     */
    private fun handlePromoCodes() {
        val isAuthorized = viewModel.cachedFlag
        if (isAuthorized == true) {
            launchActivity(PromocodeActivity::class.java)
        } else if (isAuthorized == false) {
            menuNavigationController.openMenuAreaById("PROMO_CODE")
            returnedFromAction = true
        }
    }

    private fun setAccountText(tv: TextView, accountNumber: String) {
        val context = tv.context
        // The account number is passed as the format argument of the string resource.
        tv.text = context.getString(R.string.waiting_phone_number, accountNumber)
    }

    /**
     * Every click on a SettingsItem first sends a navigation event. The screen name is the header
     * text, and "content_group" fills both group fields.
     */
    private fun setupClickListener() {
        setOnItemViewClickedListener { _, item, _, _ ->
            val eventName = (item as? SettingsItem)?.let {
                it.getAnalyticsName(requireContext())
            }

            if (eventName != null) {
                analyticsNavigationEventListener.onNavigationEvent(
                    ScreenNavigationEventModel(
                        getString(R.string.profile_settings_header),
                        STR_CONTENT_GROUP.lowercase(),
                        STR_CONTENT_GROUP.lowercase(),
                        eventName
                    )
                )
            }
            // Items without a branch do nothing.
            when (item as SettingsItem) {
                SettingsItem.Subscription -> {
                    launchActivity(SubscriptionActivity::class.java)
                }
                SettingsItem.Login -> {
                    homeNavigator.openLogin(LoginNavigatorType.Home)
                    returnedFromAction = true
                }
                SettingsItem.Logout -> {
                    launchActivity(LogoutActivity::class.java)
                    returnedFromAction = true
                }
                SettingsItem.ChangePassword -> {
                    navigator.openChangePassword()
                }
                SettingsItem.RestorePassword -> {
                    navigator.showQrCodeScreen(QRCodeScreenType.RecoverPassword)
                }
                SettingsItem.PromoCodes -> {
                    handlePromoCodes()
                }
                SettingsItem.ChangeProfile -> {
                    navigator.showChangeProfile()
                }
                SettingsItem.Age21Verification -> {
                    navigator.showAge21SettingsDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * Runs in the view lifecycle scope, so it is cancelled if the view goes away. The mapping and
     * the admin lookup run one after the other on IO, and the adapter and account view are then
     * updated back on the main thread.
     */
    private fun setUpScreenItems(users: List<User>) {
        viewLifecycleOwner.lifecycleScope.launch {
            val settingItems = withContext(Dispatchers.IO) {
                viewModel.mapUsers(users)
            }
            val admin = withContext(Dispatchers.IO) {
                viewModel.findAdminUser()
            }
            adapter.setItems(settingItems, null)
            updateAccountNumber(admin)
        }
    }

    /**
     * The row adapter must be set before the view is created, so that the base rows fragment shows
     * it. Registering the view model as a lifecycle observer lets it react to this fragment's
     * lifecycle events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (rowsAdapter.size() == 0) {
            setupRows()
        }
        setAdapter(rowsAdapter)
        closeTipsDataHolder.setShouldCloseTips(false)
        navigator.onProfileSettingsCreated()
        getLifecycle().addObserver(viewModel)
    }

    override fun onResume() {
        // The root view asks for focus each time the screen resumes, before the base class's
        // onResume runs.
        this.requireView().requestFocus()
        super.onResume()
    }

    /**
     * "result_ok" is forwarded to the view model. The age dialog's key is handled here, and any
     * other action goes to the base class.
     */
    override fun onFragmentResult(action: String, data: Bundle) {
        if (action == "result_ok") {
            viewModel.onResultOk()
        } else if (action == Age21SettingsChooseDialog.REQUEST_KEY) {
            // Continue confirms the age at the backend; the profile in use keeps it once confirmed.
            if (data.getBoolean(Age21SettingsChooseDialog.KEY_VERIFIED)) lifecycleScope.launch {
                // A failed backend call is swallowed by runCatching, so the stored verified age is
                // only updated after a successful confirmation. A false answer from the dialog
                // sends nothing.
                runCatching { age21VerificationUseCase.verifyAge(true) }
                    .onSuccess { age21VerificationUseCase.updateVerifiedAge(true, it) }
            }
        } else super.onFragmentResult(action, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers and the click listener are set after super.onViewCreated, because the handlers
        // call requireView and use viewLifecycleOwner.
        super.onViewCreated(view, savedInstanceState)
        initLiveData()
        setupClickListener()
        // The age dialog is shown beside this screen (the home's dialogs) and answers there.
        parentFragmentManager.setFragmentResultListener(Age21SettingsChooseDialog.REQUEST_KEY, viewLifecycleOwner, ::onFragmentResult)
    }
}
