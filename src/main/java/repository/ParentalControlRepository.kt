package repository

/** The signed-in profile's settings the screens read: parental control on or off (off until a profile turns it on). */
class ParentalControlRepository {
    @Volatile
    var parentalControlDisabled: Boolean = true

    fun isParentalControlDisabled(): Boolean = parentalControlDisabled
}
