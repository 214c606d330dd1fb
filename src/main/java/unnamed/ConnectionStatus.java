/*
 * Single-method contract that implementers use to report whether they are connected.
 */
package unnamed;

public interface ConnectionStatus {
    boolean isConnected();
}
