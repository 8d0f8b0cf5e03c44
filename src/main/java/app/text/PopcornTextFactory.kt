/*
 * Builds PopcornText, passing the text first and the value second.
 */
package app.text

import com.ixdezo.android.core.objects.PopcornText

object PopcornTextFactory {

  fun createPopcornText(value: Int, text: String) = PopcornText(
    text,
    value
  )
}
