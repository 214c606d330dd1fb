package unnamed;

import android.util.Pair;

/** Maps a {@code Throwable} to a pair of an integer code and a string. */
public interface ThrowableMapper<T extends Throwable> {

  /** @return the pair of code and string for {@code cause} */
  Pair<Integer, String> map(T cause);
}
