// Stand-in for Media3 (androidx.media3.datasource.DefaultHttpDataSource): the platform HTTP data
// source; its factory keeps the user agent and transfer listener it is given.
package androidx.media3.datasource;

public final class DefaultHttpDataSource implements HttpDataSource {
    public final String userAgent;

    DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    public static final class Factory implements HttpDataSource.Factory {
        private String userAgent;
        private TransferListener transferListener;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        public String getUserAgent() { return userAgent; }

        public TransferListener getTransferListener() { return transferListener; }

        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource(userAgent);
        }
    }
}
