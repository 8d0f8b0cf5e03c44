/*
 * Asks for a password in an AlertDialog with one text field. The OK button, Enter or the IME Done
 * action all run validatePassword. It compares the trimmed input byte by byte with a fixed string,
 * shows a toast on a mismatch, passes the result to the callback and dismisses the dialog.
 */
package com.ixdezo.tv.ui.settings.devsettings

import kotlin.text.Charsets
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.ixdezo.tv.R
import com.ixdezo.tv.base.dialog.BaseDialog

class PasswordDialogFragment(
    private val passwordValidationCallback: (isValid: Boolean) -> Unit
) : BaseDialog(),
    DialogInterface.OnClickListener,
    DialogInterface.OnCancelListener,
    TextView.OnEditorActionListener {

    /**
     * Set in onCreateDialog, so validating before the dialog is created would throw.
     */
    private lateinit var editView: EditText

    private fun showInvalidPasswordToast() {
        Toast.makeText(
            getContext(),
            R.string.password_invalid,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun validatePassword() {
        val value: CharSequence = editView.text.toString()

        // Empty input only shows the toast, then returns before the callback and dismiss().
        if (value.isEmpty()) {
            showInvalidPasswordToast()
            return
        }

        // Trimming happens after the empty check, so input made only of spaces passes that check
        // and becomes an empty string before the comparison.
        val result: Boolean =
            value.trim().toString().toByteArray(Charsets.UTF_8).contentEquals(
                "PASSWORD_PLACEHOLDER".toByteArray(Charsets.UTF_8)
            )
        if (result) {
            passwordValidationCallback(true)
        } else {
            showInvalidPasswordToast()
            passwordValidationCallback(false)
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        getTheme()
        val inflater = LayoutInflater.from(getContext())

        // Dialog body
        val content: View = inflater.inflate(R.layout.layout_dev_setting_edittext, null)

        // requireViewById throws rather than returning null if the layout lacks this id.
        editView = content.requireViewById<EditText>(R.id.txt_edit_text)
        editView.setOnEditorActionListener(this)

        val dialog: AlertDialog =
            AlertDialog.Builder(getContext())
                .setTitle(R.string.password_dialog_title)
                .setView(content)
                .setOnCancelListener(this)
                .setPositiveButton(R.string.ok_button, this)
                .create()
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Only the positive button is registered, so which is not checked.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        validatePassword()
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Parsed as (event present, Enter and key down) or Done. Done alone triggers validation even
        // when there is no key event.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE) {
            validatePassword()
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false
    }
}
