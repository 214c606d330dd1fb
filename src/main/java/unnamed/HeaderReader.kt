package unnamed

import okio.BufferedSource
import java.io.IOException

/** Reads a set of HTTP headers from an [BufferedSource]. */
class HeaderReader(val source: BufferedSource) {
  /**
   * A 256 KiB (262144) budget is shared by every line this reader reads, not per line.
   */
  private var bytesRemaining = 262144L

  /** Reads headers or trailers. */
  @Throws(IOException::class)
  fun readHeaders(): HttpHeaders {
    val result = ArrayList<String>(20)

    // Read the header fields.
    while (true) {
      val line = readLine()
      // The blank line ends the block, so line[0] below never sees an empty string.
      if (line.isEmpty()) break

      // Start at 1 so that a leading colon is not taken as the separator; the next branch handles
      // it.
      val index = line.indexOf(':', startIndex = 1)
      when {
        index != -1 -> {
          val name = line.substring(0, index)
          val value = line.substring(index + 1)
          result += name
          result += value.trim()
        }
        line[0] == ':' -> {
          // Leading colon: keep the rest as the value under an empty name.
          val value = line.substring(1)
          result += ""
          result += value.trim()
        }
        else -> {
          // No colon: keep the whole line as the value under an empty name.
          result += ""
          result += line.trim()
        }
      }
    }

    // result holds alternating name and value entries.
    return HttpHeaders(result.toTypedArray())
  }

  @Throws(IOException::class)
  fun readLine(): String {
    // readUtf8LineStrict throws EOFException when no newline falls within the remaining budget.
    val line = source.readUtf8LineStrict(bytesRemaining)
    bytesRemaining -= line.length.toLong()
    return line
  }
}
