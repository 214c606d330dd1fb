/*
 * An unchecked exception built either from a message or from a wrapped cause.
 */
package unnamed;

public final class ErrorWrapperException extends RuntimeException {
   public ErrorWrapperException(String message) {
      super(message);
   }

   public ErrorWrapperException(Throwable cause) {
      super(cause);
   }
}
