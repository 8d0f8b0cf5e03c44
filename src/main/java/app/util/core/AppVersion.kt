package app.util.core

/**
 * Represents a semantic version (major.minor.patch) packed into a single integer
 * for efficient comparison and storage.
 *
 * Each version component (major, minor, patch) must be in the range 0..255.
 * The version is packed as: version = (major shl 16) + (minor shl 8) + patch.
 *
 * Example:
 * ```
 * val v1 = AppVersion(1, 2, 3)
 * val v2 = AppVersion(1, 2, 4)
 * v1 < v2 // true
 * ```
 *
 * Note: This class does not support versions above 255.255.255.
 */
class AppVersion(
    private val major: Int,
    private val minor: Int,
    private val patch: Int
) : Comparable<AppVersion> {

    companion object Factory {

        /**
         * The version returned by [currentVersion].
         */
        @JvmField
        val CURRENT: AppVersion = currentVersion()
    }

    /**
     * Computed during construction, so out-of-range components fail there with
     * IllegalArgumentException. Codes stay within 0..16777215, so the subtraction in compareTo
     * cannot overflow.
     */
    private val code: Int = packVersion(major, minor, patch)

    /**
     * Packs the version components into a single integer for comparison.
     *
     * @param major Major version component (0..255).
     * @param minor Minor version component (0..255).
     * @param patch Patch version component (0..255).
     * @return Packed integer representation of the version.
     * @throws IllegalArgumentException if any component is out of range (0..255).
     */
    private fun packVersion(
        major: Int,
        minor: Int,
        patch: Int
    ): Int {
        // Each component must fit in one byte. A minor of 256 would carry into the major bits and
        // break ordering.
        require(major in 0..< 256 && minor in 0..< 256 && patch in 0..< 256) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Each component takes 8 bits. For example, 1.2.3 packs to 65536 + 512 + 3 = 66051.
        return (major shl 16) + (minor shl 8) + patch
    }

    /**
     * Compares this version with another version.
     *
     * @param other The other AppVersion to compare with.
     * @return Negative if this < other, 0 if equal, positive if this > other.
     */
    override operator fun compareTo(other: AppVersion) = code - other.code

    /**
     * Checks equality with another object.
     * Two AppVersions are equal if their packed values are equal.
     *
     * @param other The object to compare with.
     * @return True if equal, false otherwise.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is AppVersion -> false
        else -> code == other.code
    }

    /**
     * Equal versions share a code, so hashing by code agrees with equals.
     */
    override fun hashCode(): Int = code

    /**
     * Returns the string representation of the version in the format "major.minor.patch".
     *
     * @return String representation of the version.
     */
    override fun toString() = "${major}.${minor}.${patch}"
}
