/*
 * An immutable value holding the wait before the next request, in milliseconds, with equality and
 * hashing based on that value alone.
 */
package log;

final class LogResponseImpl extends LogResponse {
    private final long nextRequestWaitMillis;

    LogResponseImpl(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through getNextRequestWaitMillis, so this object equals any LogResponse with
        // the same wait, not only instances of this class.
        if (o instanceof LogResponse) {
            LogResponse that = (LogResponse) o;
            return (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        long h = 1000003;
        // Folds the high 32 bits into the low ones. For example, a wait of 5 gives 1000003 ^ 0 ^
        // 5, which is 1000006.
        h ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
        return (int) h;
    }

    @Override
    public String toString() {
        return "LogResponse{"
                + "nextRequestWaitMillis=" + nextRequestWaitMillis
                + "}";
    }
}
