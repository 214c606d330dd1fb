/*
 * Exposes an item count and an item adapter, each through a paired setter and getter.
 */
package unnamed;

public interface AdapterHolder {
    void setCount(int cnt);

    int getCount();

    public void setAdapter(ItemAdapter<?> adapter);

    ItemAdapter<?> getAdapter();
}
