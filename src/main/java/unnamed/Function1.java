package unnamed;

/**
 * Function of one argument; the click actions here receive the clicked View.
 */
public interface Function1<P1, R> extends ResultFunction<R> {
    R invoke(P1 p1);
}
