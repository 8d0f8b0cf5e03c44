package items

/** A row item showing one string resource; null shows nothing. */
data class TextResItem(val textRes: Int?)
