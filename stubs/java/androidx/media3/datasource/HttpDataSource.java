// Stand-in for Media3 (androidx.media3.datasource.HttpDataSource): an HTTP data source and its
// factory. Also called as androidx.media3.datasource.f_2 (the factory; pointed here).
package androidx.media3.datasource;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
