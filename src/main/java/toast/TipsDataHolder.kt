package toast

import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData

/**
 * Holds the toast to show next: the screens' navigators set it, then open a ToastDialogFragment,
 * which reads it when its view is made. One holder is shared by the app.
 */
class TipsDataHolder {
    var data: ToastNavigationData? = null
        private set

    fun setToastData(toast: ToastNavigationData) {
        data = toast
    }
}
