/*
 * Delivers an event once to every listener registered under one key in ListenerRegistry, removing
 * that key's list first.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerDispatch implements Listener<ListenerRegistry.Event> {
    public final String key;

    public ListenerDispatch(String key) {
        this.key = key;
    }

    @Override
    public void onEvent(ListenerRegistry.Event event) {
        ArrayList listeners;
        int index;
        synchronized(ListenerRegistry.lock) {
            listeners = (ArrayList)ListenerRegistry.listeners.get(key);
            if (listeners == null) {
                return;
            }

            // The list is taken out under the lock, so a second event for the key finds nothing,
            // and the listeners run after the lock is released.
            ListenerRegistry.listeners.remove(key);
        }

        for(index = 0; index < listeners.size(); ++index) {
            ((Listener) listeners.get(index)).onEvent(event);
        }

    }
}
