/*
 * Contract for a readable data source that is opened with a DataSpec, reports its Uri and response
 * headers, notifies transfer listeners, and is created through its Factory.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ResponseDataSource extends ByteReader {

    interface Factory {
        ResponseDataSource createDataSource();
    }

    void addTransferListener(TransferListener transferListener);

    void close() throws IOException;

    long open(DataSpec dataSpec) throws IOException;

    Uri getUri();

    Map<String, List<String>> getResponseHeaders();
}
