/*
 * Receives datagrams on a UDP host and port taken from a URI, and joins a multicast group when the
 * address is multicast. open binds the socket and reports the transfer as started. read hands out
 * each received packet's bytes over as many calls as the caller's buffer needs. close leaves the
 * group, closes the socket and reports the end only if open had succeeded. Failures surface as
 * UdpDataSourceException carrying a numeric error code.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Objects;

public final class UdpDataSource extends BaseDataSource {
    public static final class UdpDataSourceException extends DataSourceException {
        
        public UdpDataSourceException(Throwable cause, int errorCode) {
            super(cause, errorCode);
        }
    }
    
    /**
     * Applied to each blocking receive; when a wait runs past it, read throws instead of blocking
     * forever.
     */
    public final int socketTimeoutMillis;
    /**
     * Reused for every packet, so bytes still pending in it are overwritten by the next receive.
     */
    public final byte[] packetBuffer;
    public final DatagramPacket packet;
    public MulticastSocket multicastSocket;
    public InetAddress address;
    public boolean opened;
    public Uri uri;
    public DatagramSocket socket;
    /**
     * Counts the bytes of the last packet not yet handed out; 0 means the next read must wait for
     * a new packet.
     */
    public int packetRemaining;
    
    public UdpDataSource() {
        super(true);
        this.socketTimeoutMillis = 8000;
        this.packetBuffer = new byte[2000];
        // Receive on a DatagramSocket truncates a datagram longer than this 2000-byte buffer and
        // discards the excess.
        this.packet = new DatagramPacket(this.packetBuffer, 0, 2000);
    }
    
    @Override
    public Uri getUri() {
        return uri;
    }
    
    @Override
    public long open(DataSpec dataSpec) throws UdpDataSourceException {
        uri = dataSpec.uri;
        String host = Objects.requireNonNull(uri.getHost());
        int port = uri.getPort();
        transferInitializing(dataSpec);
        try {
            address = InetAddress.getByName(host);
            // The socket is bound to the URI's own address and port, so it listens there rather
            // than connecting to a remote peer.
            InetSocketAddress socketAddress = new InetSocketAddress(address, port);
            if (address.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(socketAddress);
                multicastSocket.joinGroup(address);
                socket = multicastSocket;
            } else {
                socket = new DatagramSocket(socketAddress);
            }
            // The timeout is set on both socket kinds, because socket also points at the multicast
            // socket.
            socket.setSoTimeout(socketTimeoutMillis);
        } catch (SecurityException e) {
            throw new UdpDataSourceException(e, 2006);
        } catch (IOException e) {
            throw new UdpDataSourceException(e, 2001);
        }
        // Set only after every step above succeeded, so close reports an end only for transfers
        // that really started.
        opened = true;
        transferStarted(dataSpec);
        // Returns -1 instead of a length; nothing here measures how much data will arrive.
        return -1;
    }
    
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws UdpDataSourceException {
        // A zero-length request returns at once without receiving, so it never blocks.
        if (readLength == 0) {
            return 0;
        }
        if (packetRemaining == 0) {
            try {
                DatagramSocket socket = Objects.requireNonNull(this.socket);
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                throw new UdpDataSourceException(e, 2002);
            } catch (IOException e) {
                throw new UdpDataSourceException(e, 2001);
            }
            packetRemaining = packet.getLength();
            bytesTransferred(packetRemaining);
        }
        // For example, a 1200-byte packet read with readLength 500 copies from offset 0 and leaves
        // 700, then copies from offset 500 and leaves 200, then copies the last 200. The call
        // after that receives a new packet.
        int packetOffset = packet.getLength() - packetRemaining;
        int bytesToRead = Math.min(packetRemaining, readLength);
        System.arraycopy(packetBuffer, packetOffset, buffer, offset, bytesToRead);
        packetRemaining -= bytesToRead;
        return bytesToRead;
    }
    
    @Override
    public void close() {
        // Each resource is null-checked, so close also works after a failed or partial open.
        uri = null;
        if (multicastSocket != null) {
            try {
                InetAddress address = Objects.requireNonNull(this.address);
                // A failure to leave the group is ignored so that the socket below is still
                // closed.
                multicastSocket.leaveGroup(address);
            } catch (IOException ignored) {
            }
            multicastSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        address = null;
        // Resetting this makes a later reopen start with a fresh receive instead of replaying old
        // buffer bytes.
        packetRemaining = 0;
        if (opened) {
            opened = false;
            transferEnded();
        }
    }
}
