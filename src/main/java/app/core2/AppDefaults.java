package app.core2;

import androidx.fragment.app.Fragment;

/**
 * Adds no members; every default is inherited unchanged from Fragment.
 */
public class AppDefaults extends Fragment {
}
