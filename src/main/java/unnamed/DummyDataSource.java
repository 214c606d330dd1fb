/*
 * A shared data source that can never be used. open always throws IOException and read always
 * throws UnsupportedOperationException, while close and listener registration do nothing.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public final class DummyDataSource implements ResponseDataSource {
    public static final DummyDataSource INSTANCE = new DummyDataSource();

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        throw new IOException("DummyDataSource cannot be opened");
    }

    @Override
    public int read(byte[] byArray, int n, int n2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public Uri getUri() {
        // There is no uri, because nothing is ever opened.
        return null;
    }

    @Override
    public Map getResponseHeaders() {
        // The headers come from the shared default helper, with this source passed to it.
        return DataSourceDefaults.emptyHeaders(this);
    }
}
