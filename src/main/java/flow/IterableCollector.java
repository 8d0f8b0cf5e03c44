package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Iterator;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class IterableCollector {
    public abstract Object emit(Object value, Continuation completion);

    public abstract Object collectIterator(Iterator iterator, Continuation completion);

    /**
     * Passes all items of the source to collectIterator; returns the suspension marker when it suspends.
     */
    public final Object collect(ItemSource source, Continuation completion) {
        Object result = collectIterator(source.iterator(), completion);
        // The suspension marker is passed straight up so the caller suspends; any other result is
        // discarded.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
