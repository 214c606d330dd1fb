package unnamed

/** The file host has no such file (HTTP 404), e.g. a tus upload the server no longer keeps. */
class NotFoundException(message: String?) : KotlinIOException(message, null)
