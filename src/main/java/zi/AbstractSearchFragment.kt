// The app's base fragment of the search screen, which its Hilt base (BaseSearchFragment) extends:
// the screen names its home router and the lifecycle owner its
// history row observes with.
package zi

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.ixdezo.tv.navigation.main.home.HomeRouterContract

abstract class AbstractSearchFragment : Fragment() {
    abstract var navigator: HomeRouterContract

    abstract fun provideLifecycleOwner(): LifecycleOwner
}
