/*
 * Contract for reading into a VideoFormat and reporting a name and a count.
 */
package unnamed;

public interface MediaReader {

    int read(VideoFormat videoFormat) throws ee0;

    String getName();

    int getCount() throws ee0;
}
