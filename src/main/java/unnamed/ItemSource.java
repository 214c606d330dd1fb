package unnamed;

import java.util.Iterator;

/**
 * An item source which can give an iterator.
 */
public interface ItemSource<T> {
    Iterator<T> iterator();
}
