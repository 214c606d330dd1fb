package unnamed;

/**
 * The kinds of rows in the media lists.
 */
public enum ItemType {
    CHILD_INFO, MSG_BOARD, GROUP, DESCRIPTION, MEDIA, UPLOADER, ANNIVERSARY_RECORD, LOCAL_MEDIA, LOCAL_MORE_MEDIA, UPLOAD_TAG
}
