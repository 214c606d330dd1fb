/*
 * Works out the running JVM's major version once, when the class loads, from the java.version
 * property, with fallbacks that end at 6.
 */
package unnamed;

public final class JavaVersion {
  public static final int MAJOR_VERSION;

  static {
    String version = System.getProperty("java.version");

    int major;
    try {
      // A leading 1 followed by more parts takes the second part as the version, so "1.N.x" yields
      // N, while "N.0.x" yields N directly.
      String[] parts = version.split("[._]");
      major = Integer.parseInt(parts[0]);
      if (major == 1 && parts.length > 1) {
        major = Integer.parseInt(parts[1]);
      }
    } catch (NumberFormatException e) {
      major = -1;
    }

    // Used when a part is not a plain number: "N-ea" keeps its leading digits and gives N; if
    // there are no leading digits, parsing fails again.
    if (major == -1) {
      // Fall back to the leading digits of the version string
      try {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < version.length(); i++) {
          char c = version.charAt(i);
          if (!Character.isDigit(c)) {
            break;
          }
          digits.append(c);
        }
        major = Integer.parseInt(digits.toString());
      } catch (NumberFormatException e) {
        major = -1;
      }
    }

    if (major == -1) {
      // Just default to Java 6.
      major = 6;
    }

    MAJOR_VERSION = major;
  }
}
