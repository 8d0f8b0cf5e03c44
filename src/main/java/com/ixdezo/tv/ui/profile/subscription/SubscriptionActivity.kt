/*
 * Hosts the subscription screens in one container and moves between them. The intent extras choose
 * the first screen, and the SubscriptionNavigator and SubscriptionView calls replace the fragment
 * in R.id.container, some of them with a back-stack entry. Fragment results from the callback
 * screen step back, QR-code dialogs and a toast overlay are shown on top, and some calls start
 * MainActivity or LivePlaybackActivity instead. Deep links are wired through
 * FinishActivityStrategy together with this activity's view model.
 */
package com.ixdezo.tv.ui.profile.subscription

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.databinding.ActivitySubscriptionBinding
import com.ixdezo.tv.model.payment.SubscriptionItem
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.FinishActivityStrategy
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.subscribe
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.subscription.assetgroup.SubscriptionMoreContentFragment
import com.ixdezo.tv.ui.profile.subscription.details.SubscriptionDetailsFragment
import com.ixdezo.tv.ui.profile.subscription.list.SubscriptionListFragment
import com.ixdezo.tv.ui.profile.subscription.list.callback_screen.SubscriptionCallbackMeFragment
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.brimetec.domain.navigation.AssetId
import app.locale2.LocaleUpdater
import javax.inject.Inject
import kotlin.properties.Delegates
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.qr_code.models.QRCodeScreenType
import toast.ToastDialogFragment
import logging.Logger
import app.freeaccess.FeatureToggleManager
import com.ixdezo.tv.navigation.NavigationData
import fragments.AppFragmentsCreationDelegate
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import app.language.LanguageProvider
import toast.TipsDataHolder
import qrcode.dialog.AccountReplenishmentQRCodeDialog
import od.TopUpAccountQRCodeDialog
import com.ixdezo.tv.ui.result.ActivityResultHandler

class SubscriptionActivity : SubscriptionBaseActivity(), SubscriptionNavigator, SubscriptionView {

    companion object

    @Inject
    lateinit var languageProvider: LanguageProvider

    @Inject
    lateinit var factory: AppFragmentsCreationDelegate

    @Inject
    lateinit var sessionProvider: FeatureToggleManager

    @Inject
    lateinit var tipsDataHolder: TipsDataHolder

    /**
     * Reading layout before onCreate assigns it throws IllegalStateException, because the notNull
     * delegate has no initial value.
     */
    private var layout: ActivitySubscriptionBinding by Delegates.notNull()

    /**
     * Set from the intent in onCreate. When it is true, finish returns a result that carries the
     * same key set to false.
     */
    private var needRestoreFragment = false
    /**
     * Passed into every SubscriptionDetailsFragment this activity creates.
     */
    private var isPromoSubscription = false

    /**
     * Activity-scoped, so the same instance survives configuration changes and backs the deep-link
     * strategy.
     */
    private val viewModel: SubscriptionActivityViewModel by viewModels()

    private val deepLinkStrategy = FinishActivityStrategy(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LocaleUpdater.applyLocale(
            applicationContext,
            languageProvider.currentLocale(),
            resources,
            { newConfig -> createConfigurationContext(newConfig) },
            manufactureHelper
        )

        layout = ActivitySubscriptionBinding.inflate(layoutInflater)
        setContentView(layout.root)

        // A missing subscription_id leads to the list screen instead of the details screen, while
        // a missing asset id becomes an empty string.
        val uuid = intent.getStringExtra("subscription_id")
        val assetData = intent.getStringExtra("subscription_asset_id").orEmpty()

        needRestoreFragment = intent.getBooleanExtra("need_restore_fragment", false)
        isPromoSubscription = intent.getBooleanExtra("subscription_is_promo", false)

        // On recreation the fragment manager restores the previous fragments itself, so the first
        // screen is chosen only on a fresh start.
        if (savedInstanceState == null) {
            openSubscriptionOrAsset(uuid, assetData)
        }

        // Fragment result listeners are not kept across recreation, so they are registered on
        // every onCreate and are tied to this activity's lifecycle.
        registerResultCallbacks()

        deepLinkStrategy.subscribe(this, viewModel)
    }

    private fun openSubscriptionOrAsset(subscriptionId: String?, assetId: String) {
        // Example: subscription_id "s1" with asset "a7" opens details with AssetData("a7", "").
        // With no subscription_id, the list screen opens for "a7", or for "" if the asset extra is
        // also missing.
        subscriptionId?.let { openSubscriptionDetails(it, AssetData(assetId, "")) } ?: showMessage(assetId)
    }

    private fun registerResultCallbacks() {
        supportFragmentManager.setFragmentResultListener(
            "CALLBACK_SENT_RESULT",
            this
        ) { _, bundle ->
            val tipsType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("navigation_tips_type", ToastNavigationData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("navigation_tips_type") as? ToastNavigationData
            }
            // The toast is shown only when the bundle holds toast data, but the back navigation
            // runs in both cases.
            tipsType?.let { showToast(NavigationData(it)) }
            onBackPressed()
        }
        // A close result carries no data and only steps back.
        supportFragmentManager.setFragmentResultListener(
            "CALLBACK_CLOSE_RESULT",
            this
        ) { _, _ -> onBackPressed() }
    }

    /**
     * Replaces the container without a back-stack entry, so this details screen becomes the root
     * of the flow.
     */
    fun openSubscriptionDetails(subscriptionId: String, asset: AssetData) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                SubscriptionDetailsFragment.newInstanceById(subscriptionId, asset, isPromoSubscription)
            )
            .commit()
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry. The
     * list fragment that follows therefore becomes the root, and back leaves the activity.
     */
    override fun showMessage(assetId: String) {
        supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SubscriptionListFragment.newInstance(assetId))
            .commit()
    }

    override fun showSubscriptionList() {
        // If need_restore_fragment was set, the overridden finish replaces this result with
        // RESULT_OK plus an extra.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun hideLoading() {
        // Starts MainActivity in a new task with the argument 170. This activity is not finished
        // here.
        startActivity(MainActivity.newIntent(170, context = this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The back-stack entry lets back return from the more-content screen to the previous fragment.
     */
    override fun showPurchaseResult(groupId: String, groupName: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                SubscriptionMoreContentFragment.newInstance(
                    groupId = groupId,
                    groupName = groupName
                )
            )
            .addToBackStack(null)
            .commit()
    }

    override fun showSubscriptionDetails(subscription: SubscriptionItem, asset: AssetData) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                SubscriptionDetailsFragment.newInstance(subscription, asset, isPromoSubscription)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Any earlier fragment tagged "DetailsFragment" is removed in its own transaction before the
     * new one is placed under the same tag. This keeps at most one such fragment findable by that
     * tag.
     */
    override fun showOffer(asset: ContentGroupAsset.ContentGroupAssetVod) {
        var transaction = supportFragmentManager.beginTransaction()
        val oldFragment = supportFragmentManager.findFragmentByTag(
            "DetailsFragment"
        )
        if (oldFragment != null) {
            Logger.tag("detailFragment").log("not null")
            transaction = transaction.remove(oldFragment)
            transaction.commit()
            // A committed transaction cannot be reused
            transaction = supportFragmentManager.beginTransaction()
        }

        // The asset's title goes into contentGroupId, and the provider is fixed to "SUBSCRIPTION".
        val navData = GridAssetDetailNavigationData(
            id = AssetId(asset.id),
            type = AssetType.Movie.jsonName.lowercase(),
            contentGroupId = asset.title,
            contentGroupProvider = "SUBSCRIPTION",
            navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
        )
        transaction.replace(
            R.id.container,
            factory.createDetailsFragment(navData),
            "DetailsFragment"
        )
            .addToBackStack(null)
            .commit()
    }

    override fun finish() {
        // Every finish path runs through here, including showSubscriptionList. The caller gets
        // need_restore_fragment set to false only when this activity was started with it set to
        // true.
        if (needRestoreFragment) {
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("need_restore_fragment", false)
                }
            )
        }
        super.finish()
    }

    /**
     * Wraps an AccountReplenishment dialog instance in the QR-code shell and shows it under that
     * class's simple name. The result handler may be null and is passed through as is.
     */
    override fun showConfirmation(balance: String, activityResultHandler: ActivityResultHandler?) {
        val qrCodeDialog = AbstractQRCodeDialog.newInstance(
            QRCodeScreenType.AccountReplenishment,
            AccountReplenishmentQRCodeDialog.newInstance(
                AccountReplenishmentDialogData(balance)
            )
        )
        qrCodeDialog.setCallbackFragment(activityResultHandler)
        qrCodeDialog.show(supportFragmentManager, AccountReplenishmentQRCodeDialog::class.simpleName)
    }

    /**
     * Same pattern as showConfirmation, but the inner content is given as arguments from
     * TopUpAccountQRCodeDialog.createArguments, with the TopUpAccount screen type.
     */
    override fun showDialog(balance: String, activityResultHandler: ActivityResultHandler?) {
        val qrDialog = AbstractQRCodeDialog.newInstance(
            QRCodeScreenType.TopUpAccount,
            TopUpAccountQRCodeDialog.createArguments(AccountReplenishmentDialogData(balance))
        )
        qrDialog.setCallbackFragment(activityResultHandler)
        qrDialog.show(supportFragmentManager, TopUpAccountQRCodeDialog::class.simpleName)
    }

    override fun showToast(navigationData: NavigationData) {
        // The cast throws ClassCastException unless navigationData.data is a ToastNavigationData.
        // The data is stored in the holder before the toast fragment is placed in the overlay
        // container, with no back-stack entry.
        tipsDataHolder.setToastData(navigationData.data as ToastNavigationData)
        supportFragmentManager.beginTransaction().replace(R.id.tv_overlay_container, ToastDialogFragment()).commit()
    }

    /**
     * The back-stack entry is named after the callback fragment's simple class name.
     */
    override fun handleCallback(subscriptionCallbackType: SubscriptionCallbackType) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                SubscriptionCallbackMeFragment.newInstance(subscriptionCallbackType)
            )
            .addToBackStack(SubscriptionCallbackMeFragment::class.simpleName)
            .commit()
    }

    /**
     * Opens live playback for the given channel id. FLAG_ACTIVITY_CLEAR_TOP makes an existing
     * LivePlaybackActivity in the task come forward, with the activities above it cleared.
     */
    override fun showError(channelId: String) {
        val intent = Intent(baseContext, LivePlaybackActivity::class.java).apply {
            putExtra("live_channel_id", channelId)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        startActivity(intent)
    }
}
