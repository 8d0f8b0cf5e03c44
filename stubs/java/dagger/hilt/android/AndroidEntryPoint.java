// Stand-in for Hilt (dagger.hilt.android.AndroidEntryPoint): marks a class that the app's
// hand-written component injects through its Hilt base class.
package dagger.hilt.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AndroidEntryPoint {
}
