package unnamed;

/**
 * Declares five methods; c and d take an int and a Class token and return that type.
 */
public interface ka {
    void b();

    void a(int i);

    <T> T c(int i, Class<T> cls);

    <T> T d(int i, Class<T> cls);

    <T> void put(T t);
}
