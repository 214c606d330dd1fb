/*
 * Appends the parser's position description and then the suffix to the builder, returning all of
 * the builder's text, including anything written before.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class XmlErrorFormatter {
    public static String appendPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }
}
