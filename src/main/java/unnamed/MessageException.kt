package unnamed

// cause 不传给父类
class MessageException(message: String, cause: Throwable? = null) : KotlinIOException(message, null)
