/*
 * Resource contract: its class, its value, its size and release through recycle.
 */
package unnamed;

public interface RecyclableResource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
