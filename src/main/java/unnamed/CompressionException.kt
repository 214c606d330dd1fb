package unnamed

/** An image that ImageCruncher won't recompress (too large a file or too many pixels). */
class CompressionException(message: String) : Exception(message)
