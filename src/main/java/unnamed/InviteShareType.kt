package unnamed

/** Where an invitation or media is shared to; [value] is the name analytics events carry. */
enum class InviteShareType(@JvmField val value: String) {
    WX_SESSION("wx_session"),
    WX_TIMELINE("wx_timeline"),
    QQ("qq"),
    SMS("sms"),
    COPY("copy"),
    MORE("more"),
    SAVE("save"),
    CREATE_POSTER("create_poster")
}
