package dots

/** The single item of the dots indicator row; the dots themselves follow the promozone. */
class DotsIndicatorItem
