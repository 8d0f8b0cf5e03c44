// Stand-in for AndroidX Lifecycle (androidx.lifecycle.ViewModelStore): the view models of one owner,
// by key; clear() clears each of them.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ViewModelStore {
    private final Map<String, ViewModel> map = new LinkedHashMap<>();

    public final void put(String key, ViewModel viewModel) {
        ViewModel old = map.put(key, viewModel);
        if (old != null && old != viewModel) old.clear();
    }

    public final ViewModel get(String key) {
        return map.get(key);
    }

    public final Set<String> keys() {
        return map.keySet();
    }

    public final void clear() {
        ArrayList<ViewModel> models = new ArrayList<>(map.values());
        map.clear();
        for (ViewModel vm : models) vm.clear();
    }
}
