package app.callback;

/**
 * A functional transformation interface that takes a {@link Supplier} of {@code T}
 * and produces a value of type {@code R}.
 *
 * @param <T> the input type to be supplied into the transformer
 * @param <R> the output type to be produced by the transformer
 */
public interface Transformer<T,R> {

    /**
     * A source of input values, providing a {@code get()} method.
     *
     * @param <T> the type of value supplied
     */
    interface Supplier<T> {
        T get();
    }

    /**
     * Performs the transformation from input supplier to output value.
     *
     * @param inputSupplier the supplier providing the input value
     * @return an output value of type {@code R}
     */
    R transform(Transformer.Supplier<T> inputSupplier);
}
