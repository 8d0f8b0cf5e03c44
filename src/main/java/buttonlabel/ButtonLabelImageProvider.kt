package buttonlabel

/** The images of the promo buttons' labels, as the UI module gives them to the promo button mappers. */
interface ButtonLabelImageProvider

class ButtonLabelImageProviderImpl : ButtonLabelImageProvider
