package events

import navigation.destination.ActionEvent

/** What the asset details screen tells its fragment after a subscription or watchlist change (each shows a toast). */
sealed class DetailsActionEvent : ActionEvent {
    data object SubscriptionSuccess : DetailsActionEvent()
    data object SubscriptionError : DetailsActionEvent()
    data object FavoriteAdded : DetailsActionEvent()
    data object FavoriteRemoved : DetailsActionEvent()
}
