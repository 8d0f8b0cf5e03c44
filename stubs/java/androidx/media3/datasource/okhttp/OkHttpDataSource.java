// Stand-in for Media3 (androidx.media3.datasource.okhttp.OkHttpDataSource): the OkHttp data source;
// its factory keeps the call factory, user agent and transfer listener. Also called as z1.a_2
// (pointed here), whose factory's d and c are setUserAgent and setTransferListener.
package androidx.media3.datasource.okhttp;

import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;
import okhttp3.Call;

public final class OkHttpDataSource implements HttpDataSource {
    public final Call.Factory callFactory;
    public final String userAgent;

    OkHttpDataSource(Call.Factory callFactory, String userAgent) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    public static final class Factory implements HttpDataSource.Factory {
        private final Call.Factory callFactory;
        private String userAgent;
        private TransferListener transferListener;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        public Factory d(String userAgent) { return setUserAgent(userAgent); }

        public Factory c(TransferListener transferListener) { return setTransferListener(transferListener); }

        public TransferListener getTransferListener() { return transferListener; }

        @Override
        public OkHttpDataSource createDataSource() {
            return new OkHttpDataSource(callFactory, userAgent);
        }
    }
}
