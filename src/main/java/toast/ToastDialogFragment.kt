/*
 * Shows the tip held by an injected TipsDataHolder as Compose content inside the base tips dialog.
 * It closes itself when paused, or five seconds after its view is created. createView builds a
 * ComposeView that renders TipsHolder only when the holder's data is non-null, so with no data the
 * dialog opens empty.
 */
package toast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import ui.compose.ComposeContainer
import dagger.hilt.android.AndroidEntryPoint
import toast.TipsDataHolder
import javax.inject.Inject

@AndroidEntryPoint
class ToastDialogFragment : BaseToastDialogFragment(), ImageHelperAware {


    @Inject
    lateinit var toastNavigationData: TipsDataHolder

    /**
     * Dismissing on pause keeps a tip from outliving the screen, so the delayed dismiss may find
     * the dialog already gone.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().postDelayed(
            { dismissQuietly() },
            5000
        )
    }

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?
    ): View = requireContext().let { ctx ->
        ComposeView(ctx).apply {
            setContent {
                ComposeContainer {
                    toastNavigationData.data?.let {

                        TipsHolder(it)

                    }
                }
            }
        }
    }

    /**
     * Any exception from dismiss is discarded, so the delayed callback cannot crash.
     */
    private fun dismissQuietly() { runCatching { dismiss() } }

    companion object
}
