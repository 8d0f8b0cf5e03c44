// Stand-in for AndroidX Lifecycle (androidx.lifecycle.SavedStateHandle): a view model's keyed state,
// seeded from its owner's arguments; values can be watched as live data or state flows.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SavedStateHandle {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, MutableLiveData<Object>> liveDatas = new HashMap<>();
    private final Map<String, MutableStateFlow<Object>> flows = new HashMap<>();

    public SavedStateHandle() {
    }

    public SavedStateHandle(Map<String, ?> initialState) {
        values.putAll(initialState);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    /**
     * Any value type is accepted here; the library rejects types that cannot go in a Bundle.
     */
    public <T> void set(String key, T value) {
        values.put(key, value);
        MutableLiveData<Object> live = liveDatas.get(key);
        if (live != null) live.setValue(value);
        MutableStateFlow<Object> flow = flows.get(key);
        if (flow != null) flow.setValue(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(String key) {
        T old = (T) values.remove(key);
        liveDatas.remove(key);
        flows.remove(key);
        return old;
    }

    public Set<String> keys() {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> getLiveData(String key) {
        MutableLiveData<Object> live = liveDatas.get(key);
        if (live == null) {
            // Setting this live data leaves values unchanged here; the library's live data writes
            // back into the handle.
            live = values.containsKey(key) ? new MutableLiveData<>(values.get(key)) : new MutableLiveData<>();
            liveDatas.put(key, live);
        }
        return (MutableLiveData<T>) live;
    }

    @SuppressWarnings("unchecked")
    public <T> StateFlow<T> getStateFlow(String key, T initialValue) {
        MutableStateFlow<Object> flow = flows.get(key);
        if (flow == null) {
            if (!values.containsKey(key)) values.put(key, initialValue);
            flow = StateFlowKt.MutableStateFlow(values.get(key));
            flows.put(key, flow);
        }
        return (StateFlow<T>) flow;
    }
}
