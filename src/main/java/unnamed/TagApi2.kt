package unnamed

/**
 * Singleton that forwards every call unchanged to a TagApi built by ServiceFactory.
 */
object TagApi2 : TagApi by ServiceFactory.create(TagApi::class.java) {
    val api: TagApi get() = this
}
