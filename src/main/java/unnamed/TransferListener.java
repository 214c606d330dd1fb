/*
 * Callbacks for a data source's transfers, each receiving the source, the data spec and whether
 * the transfer is over the network.
 */
package unnamed;

public interface TransferListener {
	void c(ResponseDataSource source, DataSpec dataSpec, boolean isNetwork);

	/**
	 * Reports the number of bytes moved since the previous call for that transfer.
	 */
	void onBytesTransferred(ResponseDataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

	void f(ResponseDataSource source, DataSpec dataSpec, boolean isNetwork);

	void g(ResponseDataSource source, DataSpec dataSpec, boolean isNetwork);
}
