/*
 * Read access to indexed items, offsets, line starts, a style and length.
 */
package unnamed;

public interface TextSource {
    VideoFormat getItemAt(int index);

    int getOffsetAt(int index);

    TextStyle getStyle();

    int getLineStart(int index);

    int length();
}
