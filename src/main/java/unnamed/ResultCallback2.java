/*
 * Functional callback taking one ProgressInfo result, so a lambda can implement it.
 */
package unnamed;

@FunctionalInterface
public interface ResultCallback2 {
   void onResult(ProgressInfo result);
}
