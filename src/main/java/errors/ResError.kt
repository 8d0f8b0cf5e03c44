package errors

/** An error a form shows as one string resource; null shows no text. */
interface ResError {
    fun getMessageRes(): Int?
}
