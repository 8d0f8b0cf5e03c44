// Stand-in for Hilt (dagger.hilt.android.lifecycle.HiltViewModel): marks a view model the app's
// component builds; assistedFactory names the @AssistedFactory of an assisted one.
package dagger.hilt.android.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiltViewModel {
    Class<?> assistedFactory() default Object.class;
}
