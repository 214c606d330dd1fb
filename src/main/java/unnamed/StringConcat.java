package unnamed;

public final class StringConcat {
	/**
	 * Joins the five strings in order. A null argument is appended as "null".
	 */
	public static String concat(String first, String second, String third, String fourth, String fifth) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(first);
		stringBuilder.append(second);
		stringBuilder.append(third);
		stringBuilder.append(fourth);
		stringBuilder.append(fifth);
		return stringBuilder.toString();
	}
}
