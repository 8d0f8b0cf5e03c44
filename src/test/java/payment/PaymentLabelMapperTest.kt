/*
 * Checks how a payment label mapper turns a purchase state into the label and colour shown on
 * content. Unpaid SVOD content gets the subscription label, and TVOD and EST products get the
 * purchase label. A blocked account gets the restore-access label. Content already consumable by
 * the profile, a FREE product, or an enabled free-content flag each get an empty label.
 */
package payment

import android.content.Context
import com.ixdezo.android.domain.model.menu.service.ProductType
import com.ixdezo.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purchase.PurchaseInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentLabelMapperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mapper = PaymentLabelMapper(context)

    /**
     * Builds a logged-in, non-admin state in which paid maps to isConsumableByThisProfile; every
     * flag defaults to false, so each call turns on only the flag it checks.
     */
    private fun info(type: ProductType, paid: Boolean = false, blocked: Boolean = false, free: Boolean = false) =
        PurchaseInfo(isLoggedIn = true, isBlocked = blocked, isAdmin = false, isFreeContentEnabled = free,
            productType = type, isConsumableByThisProfile = paid)

    @Test
    fun unpaidContentKeepsItsBuyOrSubscribeLabel() {
        assertEquals(context.getString(R.string.payment_label_subscription), mapper.mapSingle(info(ProductType.SVOD)).paymentLabel)
        assertEquals(context.getString(R.string.payment_label_purchase), mapper.mapSingle(info(ProductType.TVOD)).paymentLabel)
        assertEquals(context.getString(R.string.payment_label_purchase), mapper.mapSingle(info(ProductType.EST)).paymentLabel)
    }

    @Test
    fun onlyAPaidOrFreeAssetShowsNoLabel() {
        assertEquals("", mapper.mapSingle(info(ProductType.SVOD, paid = true)).paymentLabel)
        // A paid TVOD asset also gets colour 0, not just an empty text.
        assertEquals(0, mapper.mapSingle(info(ProductType.TVOD, paid = true)).color)
        assertEquals("", mapper.mapSingle(info(ProductType.FREE)).paymentLabel)
        assertEquals("", mapper.mapSingle(info(ProductType.SVOD, free = true)).paymentLabel)
    }

    @Test
    fun blockedAccountIsOfferedToRestoreAccess() {
        // The same unblocked SVOD state shows the subscription label, so here the blocked flag
        // alone moves the label to restore access.
        assertEquals(context.getString(R.string.payment_label_restore_access), mapper.mapSingle(info(ProductType.SVOD, blocked = true)).paymentLabel)
    }
}
