/*
 * Writes one value into an Intent's extras under a key, choosing the Intent.putExtra overload by
 * the value's runtime type.
 */
package app.intent;

import android.content.Intent;
import android.os.Parcelable;

public abstract class IntentExtras
{
    public static final void putExtra(final Intent intent, final String key, Object value)
    {
        IntentExtras.putExtraValue(intent, key, value);
    }

    private static final void putExtraValue(final Intent intent, final String key, final Object value)
    {
        // A null value fails every instanceof test and, like any type other than these three,
        // leaves the Intent unchanged.
        if (value instanceof Parcelable)
        {
            intent.putExtra(key, (Parcelable) value);
        }
        else if (value instanceof String)
        {
            intent.putExtra(key, (String) value);
        }
        else if (value instanceof Boolean)
        {
            // The cast unboxes the Boolean so that the primitive boolean overload is used.
            intent.putExtra(key, (boolean) value);
        }

        // Values of any other type are ignored
    }
}
