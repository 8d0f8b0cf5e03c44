/*
 * A full-screen dialog fragment that slides in, has no title and a transparent window, and places
 * a subclass-supplied view inside the container of RightDialogBinding. A result is held as a
 * pending action and Bundle and handed to the listener when the dialog is dismissed, or at once
 * when setResult is asked to close. Back presses reach handleBackPress through the inner
 * BackPressDialog rather than the platform's cancel. onCreateView must run before
 * setBackgroundAlpha, which reads the binding.
 */
package meltadex

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.R
import app.ui.binding.RightDialogBinding
import com.ixdezo.tv.base.dialog.BaseDialog
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

abstract class BaseRightMeltaDex : BaseDialog(), GeneratedComponentManagerHolder {
    companion object {
        /**
         * This is the action reported when no result was set, and again after a closing setResult
         * has already been delivered.
         */
        const val ACTION_DIALOG_CLOSED = "action_dialog_closed"
    }

    /** The component the Hilt bases of these dialogs inject from: their host's. */
    private val componentManager by lazy { FragmentComponentManager(this) }

    /**
     * The component comes from the lazy FragmentComponentManager, which is created the first time
     * a component is requested.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * This is assigned in onCreateView, so calling setBackgroundAlpha before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layout: RightDialogBinding
    private var resultListener: ResultListener? = null

    /**
     * It starts as the closed action with an empty Bundle, so a dismissal with no setResult still
     * reports ACTION_DIALOG_CLOSED.
     */
    private var pendingResult: Pair<String, Bundle> = Pair(ACTION_DIALOG_CLOSED, Bundle())

    interface ResultListener {
        fun onActionResult(action: String, data: Bundle)
    }

    init {
        setCancelable(false)
    }

    /**
     * The returned view is added to dialogContainer only if it has no parent, so a subclass may
     * attach it itself or return null.
     */
    protected abstract fun provideView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View?

    private fun getDialogTag(): String? {
        // The tag is the runtime class's simple name, so every instance of one subclass shares a
        // tag, and an anonymous subclass gets null.
        return this::class.simpleName
    }

    private fun notifyResult() {
        val (action, data) = pendingResult
        resultListener?.onActionResult(action, data)
    }

    /**
     * Without closeDialog, the result is only stored and is delivered by onDismiss. With
     * closeDialog, it is delivered now and then reset to the closed action, and dismiss is not
     * called here. For example, setResult("a", b, true) followed by a dismissal gives the listener
     * ("a", b) and then (ACTION_DIALOG_CLOSED, an empty Bundle).
     */
    fun setResult(
        action: String,
        data: Bundle,
        closeDialog: Boolean = false
    ) {
        pendingResult = Pair(action, data)
        if (closeDialog) {
            notifyResult()
            pendingResult = Pair(ACTION_DIALOG_CLOSED, Bundle())
        }
    }

    fun setResultListener(resultListener: ResultListener?) {
        this.resultListener = resultListener
    }

    fun dismissQuietly() {
        // Any exception thrown by dismiss is swallowed.
        runCatching {
            dismiss()
        }
    }

    fun isDialogShowing(): Boolean {
        val dialog = getDialog()
        return dialog?.isShowing == true
    }

    // Returns true when the back press was consumed by the dialog.
    fun handleBackPress(): Boolean {
        if (!isDialogShowing()) {
            return false
        }
        // When the subclass returns true, the press is consumed and the dialog stays open;
        // otherwise the dialog is dismissed.
        if (isBackDismissEnabled()) {
            return true
        }
        dismissQuietly()
        return true
    }

    protected open fun isBackDismissEnabled(): Boolean {
        return false
    }

    fun setBackgroundAlpha(alpha: Float) {
        // Out-of-range values are ignored rather than clamped, so 1.5 leaves the current alpha
        // unchanged.
        if (alpha < 0f || alpha > 1f) return

        // This copies the root's constraints, changes only the container's alpha and writes them
        // back, which needs the root to be a ConstraintLayout.
        ConstraintSet().apply {
            clone(layout.root)
            setAlpha(layout.dialogContainer.id, alpha)
            applyTo(layout.root)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        // The container is passed only for layout params; the view is not attached to it, and the
        // root is returned as the fragment's view.
        layout = RightDialogBinding.inflate(inflater, group, false)
        provideView(inflater, layout.dialogContainer, bundle)?.apply {
            if (parent == null) {
                layout.dialogContainer.addView(this)
            }
        }
        return layout.root
    }

    override fun onDestroy() {
        // The listener is dropped so no result reaches it afterward and the fragment holds no
        // reference to it.
        resultListener = null
        super.onDestroy()
    }

    fun showDialog(manager: FragmentManager) {
        super.show(manager, getDialogTag())
    }

    override fun onStart() {
        super.onStart()
        // The full-screen size is applied again once the dialog starts, on top of the size set in
        // onCreateDialog.
        getDialog()?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        getTheme()
        return BackPressDialog(getActivity()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.attributes?.windowAnimations = R.style.SlideInDialog
            // Cancel is also turned off on the Dialog itself, so touches outside the window do not
            // close it.
            setCancelable(false)
        }
    }

    private inner class BackPressDialog(
        context: FragmentActivity?
    ) : Dialog(context as Context) {
        /**
         * super is not called, so the default cancel never runs, and handleBackPress's return
         * value is ignored.
         */
        override fun onBackPressed() {
            handleBackPress()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The pending result is delivered after the base dismissal handling.
        notifyResult()
    }
}
