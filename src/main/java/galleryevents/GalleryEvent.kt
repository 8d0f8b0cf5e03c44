package galleryevents

import navigation.destination.ActionEvent

/** Gallery load outcomes the view reacts to. */
sealed class GalleryEvent : ActionEvent {
    /** A plain class: each empty result is a new event. */
    class EmptyContent : GalleryEvent()
}
