package labelresources

import com.ixdezo.tv.R

/** Texts of the security-mode payment label. */
object SecurityModeStringIds {
    val subscription = R.string.security_mode_label_subscription
    val authRequired = R.string.security_mode_label_auth_required
    val restoreAccess = R.string.security_mode_label_restore_access
}

/** Colours of the security-mode payment label. */
object SecurityModeColorIds {
    val subscription = R.color.security_mode_label_subscription
    val restricted = R.color.security_mode_label_restricted
}
