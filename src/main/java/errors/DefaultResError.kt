package errors

/** The no-error state of a form field: nothing to show. */
class DefaultResError : ResError {
    override fun getMessageRes(): Int? = null
}
