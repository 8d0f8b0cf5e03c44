/*
 * Shows a tip in a dialog pinned to the top-right of the screen, with a transparent background, no
 * title, and no dismissal on outside touches. onAttach asks the application's generated Hilt
 * component for an Injector and, if it is one, injects the tip. onCreateDialog then builds the
 * window. onCreateView inflates the right-dialog layout and places the subclass's createView
 * content in its container.
 */
package toast

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.ixdezo.tv.base.dialog.BaseDialog
import app.ui.binding.RightDialogBinding
import dagger.hilt.internal.GeneratedComponentManager

/** Simple, right-side tips dialog: transparent background, content aligned to the right. */
abstract class BaseToastDialogFragment : BaseDialog() {

    /** Fills a tip's injected fields; the application component is one (the tips have no Hilt base). */
    fun interface Injector {
        fun inject(tip: BaseToastDialogFragment)
    }

    /**
     * Both casts use as?, so if the application is not a generated component manager, or its
     * component is not an Injector, the fields stay uninjected instead of throwing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context.applicationContext as? GeneratedComponentManager<*>)?.generatedComponent() as? Injector)?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = RightDialogBinding.inflate(inflater, container, false)

        // A view that already has a parent is not added again, because addView throws for a child
        // that has one. A null result leaves the container empty.
        createView(inflater, binding.dialogContainer, savedInstanceState)?.let { view ->
            if (view.parent == null) binding.dialogContainer.addView(view)
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        prepareDialog()

        return ToastDialog(getActivity() as Context).apply {
            // requestWindowFeature must run before any content is set on the dialog, so it is
            // called here while the dialog is being built.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            window?.setGravity(Gravity.TOP or Gravity.END)  // force top-right
        }
    }


    /** Provides the content view for the tips container. */
    abstract override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View?

    /** Simple Dialog subclass. */
    class ToastDialog(context: Context) : Dialog(context)

    companion object {
        fun getDialogTag(): String = "TOAST_DIALOG"
    }


}
