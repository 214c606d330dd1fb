/*
 * Receives an id string and stores it in two places: on the owning FCount and in the static
 * EventRepo2.oaid.
 */
package unnamed;

public final class GaidCallback implements StringCallback2 {

    public final FCount owner;

    public GaidCallback(FCount owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String oaid) {
        this.owner.oaid = oaid;
        EventRepo2 eventRepo = EventRepo2.INSTANCE;
        EventRepo2.oaid = oaid;
    }
}
