/*
 * Appends the head text and then the tail text to the caller's builder and returns its whole
 * content, earlier text included.
 */
package unnamed;

public final class ModelTextFormatter {

  public static String formatText(FormattableModel model, StringBuilder builder) {
    builder.append(model.getHeadText());
    builder.append(model.getTailText());
    return builder.toString();
  }

}
