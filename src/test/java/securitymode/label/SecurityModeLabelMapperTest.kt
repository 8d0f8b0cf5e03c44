/*
 * Checks under Robolectric how SecurityModeLabelMapper labels content by payment state: a string
 * resource while the user still has to subscribe, sign in or restore access, and empty text with a
 * transparent colour once content is paid or free. Each case goes through the text helper, which
 * changes one field at a time from its default request.
 */
package securitymode.label

import android.content.Context
import android.graphics.Color
import com.ixdezo.android.domain.model.menu.service.ProductType
import com.ixdezo.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecurityModeLabelMapperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mapper = SecurityModeLabelMapper(context)

    /**
     * The defaults describe an authorised, unpaid, unblocked SVOD request, and the third
     * constructor argument is always false here.
     */
    private fun text(auth: Boolean = true, paid: Boolean = false, blocked: Boolean = false, type: ProductType = ProductType.SVOD) =
        mapper.mapSingle(SecurityModePaymentLabelUiRequestData(auth, paid, false, blocked, type)).text

    @Test
    fun unpaidContentAsksToSubscribeSignInOrRestore() {
        assertEquals(context.getString(R.string.security_mode_label_subscription), text(type = ProductType.TVOD))
        assertEquals(context.getString(R.string.security_mode_label_auth_required), text(auth = false))
        assertEquals(context.getString(R.string.security_mode_label_restore_access), text(blocked = true))
    }

    @Test
    fun onlyPaidOrFreeContentIsShownAvailable() {
        // Paid content shows no label even when auth is false and blocked is true, so the paid
        // flag outweighs both.
        val paid = mapper.mapSingle(SecurityModePaymentLabelUiRequestData(false, true, false, true, ProductType.SVOD))
        assertEquals("", paid.text)
        assertEquals(Color.TRANSPARENT, paid.color)
        assertEquals("", text(type = ProductType.FREE))
    }
}
