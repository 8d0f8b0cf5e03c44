package closetips

/** Remembers that the tips on the main screen should be closed (set before a restored login). */
class CloseTipsDataHolder {
    @Volatile
    private var shouldCloseTips = false

    fun setShouldCloseTips(value: Boolean) { shouldCloseTips = value }

    fun shouldClose(): Boolean = shouldCloseTips
}
