package promozone

/** The promo zone's hero item; a click opens the promotion the promo zone manager shows. */
class PromozoneHeroPreview
