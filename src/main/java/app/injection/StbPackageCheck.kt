/*
 * isTvAppPackage compares two fixed strings, so it always returns false.
 */
package app.injection

object StbPackageCheck {
    private val stbPackage = "com.example.tv.stb"

    fun isTvAppPackage() = stbPackage == "com.example.tv.tvapp"
}
