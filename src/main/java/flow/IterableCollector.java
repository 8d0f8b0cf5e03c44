package flow;

import java.util.Iterator;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class IterableCollector {
    public abstract Object emit(Object value, Kg.c_2 completion);

    public abstract Object collectIterator(Iterator iterator, Kg.c_2 completion);

    /**
     * Passes all items of the source to collectIterator; returns the suspension marker when it suspends.
     */
    public final Object collect(ItemSource source, Kg.c_2 completion) {
        Object result = collectIterator(source.iterator(), completion);
        // The suspension marker is passed straight up so the caller suspends; any other result is
        // discarded.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Gg.m_2.a;
    }
}
