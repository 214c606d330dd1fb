package unnamed;

public final class StringConcat {
	/**
	 * Joins the parts in order. A null argument is appended as "null".
	 */
	public static String concat(Object... parts) {
		StringBuilder stringBuilder = new StringBuilder();
		for (Object part : parts) {
			stringBuilder.append(part);
		}
		return stringBuilder.toString();
	}
}
