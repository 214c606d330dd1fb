package unnamed;

public final class ErrorWithCause extends KotlinIOException {
	/**
	 * Message must not be null; the cause is passed up unchanged.
	 */
	public ErrorWithCause(String str, Throwable th) {
		super(str, th, null);
		Intrinsics.checkNotNullParameter(str, "message");
	}
}
