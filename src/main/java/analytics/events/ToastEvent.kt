/*
 * Single-variant action event that wraps the navigation data needed to show a toast.
 */
package analytics.events

import navigation.destination.ActionEvent
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData

sealed class ToastEvent: ActionEvent {
    data class ShowToast(val data: ToastNavigationData): ToastEvent()
}
