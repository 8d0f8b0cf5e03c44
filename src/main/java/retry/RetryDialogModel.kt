package retry

import androidx.annotation.StringRes
import com.ixdezo.tv.R

/** What a retry side panel says: its title, its message and its button. */
open class RetryDialogModel(
    @StringRes val title: Int = R.string.an_error_has_occurred,
    @StringRes val message: Int = R.string.auth_error_try_again,
    @StringRes val buttonText: Int = R.string.button_retry,
)
