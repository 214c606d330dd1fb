/*
 * Holds colon and asterisk splitters, a list of segments with a cursor position and a depth, and
 * the Segment type that records an offset and a length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PatternParser {
	/**
	 * Both splitters are built once and shared by all instances.
	 */
	public static final TextSplitter COLON_SPLITTER = TextSplitter.ofChar(':');
	public static final TextSplitter ASTERISK_SPLITTER = TextSplitter.ofChar('*');

	public final List<Segment> entries = new ArrayList<>();
	public int position = 0;
	public int depth;

	public static final class Segment {
		public final long offset;

		public final int length;

		public Segment(int type, long offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
}
