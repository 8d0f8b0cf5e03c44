package inject;

/** Checks what a provider method hands back: a provided value may not be null. */
public final class ProvisionChecks {
    private ProvisionChecks() {}

    public static <T> T check(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
