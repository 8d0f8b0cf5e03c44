// Stand-in for Media3 (androidx.media3.datasource.DefaultDataSource): wraps an upstream (HTTP)
// data source so local URIs also play; its factory keeps the upstream and the transfer listener.
package androidx.media3.datasource;

import android.content.Context;

public final class DefaultDataSource implements DataSource {
    public final DataSource upstream;

    DefaultDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    public static final class Factory implements DataSource.Factory {
        private final Context context;
        private final DataSource.Factory upstreamFactory;
        private TransferListener transferListener;

        public Factory(Context context, DataSource.Factory upstreamFactory) {
            this.context = context;
            this.upstreamFactory = upstreamFactory;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        public DataSource.Factory getUpstreamFactory() { return upstreamFactory; }

        public TransferListener getTransferListener() { return transferListener; }

        @Override
        public DefaultDataSource createDataSource() {
            // Unlike Media3, which attaches the transfer listener to the new source, this stub
            // ignores both the context and the listener here.
            return new DefaultDataSource(upstreamFactory.createDataSource());
        }
    }
}
