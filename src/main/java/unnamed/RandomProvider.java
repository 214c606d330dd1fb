package unnamed;

import java.util.Random;

public final class RandomProvider extends e0 {
    public final RandomThreadLocal implStorage = new RandomThreadLocal();

    @Override
    public Random c() {
        Object obj = this.implStorage.get();
        ei0.d(obj, "implStorage.get()");
        return (Random) obj;
    }
}
