package unnamed

/** What the comment menu (CommentOperationDialog) hands back to the comments dialog. */
enum class OperationTarget { REPLY, COPY, DELETE }
