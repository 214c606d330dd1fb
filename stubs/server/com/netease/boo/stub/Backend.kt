/*
 * Stand-in for the app's backend, upload and file services (see StubServer): users made by SMS
 * login (the codes it "sends" are kept in smsCodes and printed), login tokens, children, members and
 * invitations, media and their files, tags, growth records, comments and likes, the message box,
 * posters and MV themes, config, push registrations and orders. All state is in memory and every
 * answer is computed from it and the request. Orders stay unpaid: only a test's own call to
 * payOrder pays one; no request can.
 */
package com.netease.boo.stub

import com.squareup.moshi.Moshi
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/** What a new (basic) album may hold, told to the app as child_type_conf.client_show_max_file_size. */
const val BASIC_ALBUM_BYTES = 10L shl 30

class Backend {
    companion object {
        /** The number the uplink-login SMS are sent to. */
        const val MO_NUMBER = "1069000000"
    }

    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java)
    private val random = SecureRandom()
    private var nextId = 1000L
    private fun id(prefix: String) = synchronized(this) { "$prefix${++nextId}" }
    private fun now() = System.currentTimeMillis() / 1000
    /** The app reads reg_time and add_time (moments, comments, likes) in microseconds. */
    private fun nowMicros() = System.currentTimeMillis() * 1000
    /** show_time is shown to the user as it comes. */
    private fun showTime() = java.text.SimpleDateFormat("yyyy/M/d HH:mm", java.util.Locale.ROOT).format(java.util.Date())
    /** An album ID as the app's checker takes it (InputCheckers.childPublicId: six of 2-9 and A-Z less I and O). */
    private fun pubId(): String = generateSequence { (1..6).map { PUB_ID_CHARS[random.nextInt(PUB_ID_CHARS.length)] }.joinToString("") }
        .first { id -> children.values.none { it["pub_id"] == id } }
    private val PUB_ID_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ"
    private fun secret() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Every request received, in order, for tests to see what the app sent. */
    val received = java.util.concurrent.CopyOnWriteArrayList<Request>()

    /** Last SMS code "sent" to each mobile number. */
    val smsCodes = ConcurrentHashMap<String, String>()
    /** Uplink login: the content each mobile number is to send to MO_NUMBER, and the SMS received from each. */
    val moCodes = ConcurrentHashMap<String, String>()
    val receivedSms = ConcurrentHashMap<String, MutableList<String>>()

    /** An SMS reaches this server, as a phone's SMS to the uplink number would; SMS to other numbers are not for it. */
    fun receiveSms(from: String, to: String, body: String) {
        if (to == MO_NUMBER) receivedSms.getOrPut(from) { mutableListOf() }.add(body.trim())
    }
    val users = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val tokens = ConcurrentHashMap<String, String>()
    val children = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    /** childId -> members (confirmed when "uid" is set, else invited and not registered). */
    val members = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    val invitations = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val media = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val files = ConcurrentHashMap<String, ByteArray>()
    /** Upload token -> its uploader and the privacy ("private"/"public") of what it uploads. */
    val uploadTokens = ConcurrentHashMap<String, Pair<String, String>>()
    /** Files uploaded as private; they are served only with a token from /app/v1/media/token. */
    val privateFiles = ConcurrentHashMap.newKeySet<String>()
    /** Media token -> the file URL it opens. */
    val fileTokens = ConcurrentHashMap<String, String>()
    val tags = ConcurrentHashMap<String, MutableSet<String>>()
    val growth = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    val comments = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val likes = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val messages = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()
    val actions = mutableListOf<MutableMap<String, Any?>>()
    val posters = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    /** Poster templates: a nine-photo month and a two-photo pair, each photo slot with its age line under it. */
    val posterTemplates = mutableListOf(
        template("tmp-9", "monthly_9_square", (0 until 9).map { listOf(60f + it % 3 * 330, 360f + it / 3 * 420, 300f, 300f) }),
        template("tmp-9-row", "monthly_9_square", (0 until 9).map { listOf(90f + it % 3 * 310, 300f + it / 3 * 480, 280f, 380f) }),
        template("tmp-2", "contrastive", listOf(listOf(90f, 240f, 900f, 700f), listOf(90f, 1020f, 900f, 700f)))
    )
    val themes = mutableListOf<MutableMap<String, Any?>>()
    val bgms = mutableListOf<MutableMap<String, Any?>>(
        mutableMapOf("music_type" to "warm", "name" to "warm", "file_url" to listOf("https://static.example/file/bgm-warm"))
    )
    /** Share links made by /app/v1/media/share: link token -> its sharer, the media it opens, the names and text shown. */
    val shareLinks = ConcurrentHashMap<String, Map<String, Any?>>()
    /** Users given the reward for sharing an MV, a VIP ticket (share_mv_get_vip gives it once a user). */
    val mvShareRewards = ConcurrentHashMap.newKeySet<String>()
    val pushRegIds = ConcurrentHashMap<String, MutableSet<String>>()
    val orders = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    /** The newest app on the download site (the version the app itself is, until a test publishes one). */
    val latestApp = ConcurrentHashMap<String, Any?>(mapOf("lastest_version" to "40270060", "lastest_version_name" to "4.27.60",
        "min_support_version" to "40000000", "release_notes" to "", "download_url" to ""))
    /** The Android config the backend hands out (/app/v1/config/android); the app's defaults fill what it leaves out. */
    val androidConfig = ConcurrentHashMap<String, Any?>()

    init {
        // the activity that rewards sharing an MV is running
        androidConfig["activity"] = mapOf("getVIPRewardsBySharingMV" to mapOf("enable" to true))
        // the app's own feedback pages may make the feedback calls through the bridge
        androidConfig["webApiDispatcher"] = mapOf("feedback" to listOf(mapOf("hosts" to listOf("^https://feedback\\.example/"))))
    }
    /**
     * The operator's campaigns: the banners (banner_id, img_url, jmp_url), the running activity
     * (activity_id, title, url, url_type ...; null when none runs), the Time tab's floating window
     * (pop_id, activity_id, image_url, action ...; null when none) and the tips of the album pages
     * by show_page (content, url). Tests set them as the operator does.
     */
    val banners = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()
    @Volatile var activity: Map<String, Any?>? = null
    @Volatile var floatingWindow: Map<String, Any?>? = null
    val activityTips = ConcurrentHashMap<String, Map<String, Any?>>()

    /** Feedback tokens given to signed-in users; the feedback service's file picker takes them. */
    val feedbackTokens = ConcurrentHashMap.newKeySet<String>()
    /** Replies to each user's feedback, unread until the user opens the feedback page (which fetches a feedback token). */
    val feedbackReplies = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()

    /** The feedback service's operator replies to a user's feedback. */
    fun replyFeedback(uid: String, reply: String) {
        feedbackReplies.getOrPut(uid) { mutableListOf() }.add(mutableMapOf("reply" to reply, "read" to false))
    }

    /** Puts a new app build on the download site: its file and the version /app/v1/versions/ answers. */
    fun publishApp(versionCode: Int, versionName: String, apk: ByteArray, releaseNotes: String = "") {
        val fileId = "app-$versionCode.apk"
        files[fileId] = apk
        latestApp.putAll(mapOf("lastest_version" to "$versionCode", "lastest_version_name" to versionName,
            "release_notes" to releaseNotes, "download_url" to "https://files.example/file/$fileId"))
    }

    /** VIP tickets by ticket id (ticket_vip) or ticket offer id (ticket_vip_v2): their holder, days and the album they went to. */
    val tickets = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /** Gives a user a VIP ticket, as the server's campaigns do; v2 tickets are offers, bound by ticket_offer_id. */
    fun issueVipTicket(uid: String, days: Int = 90, v2: Boolean = false): String {
        val ticketId = id(if (v2) "to" else "t")
        tickets[ticketId] = mutableMapOf("type" to if (v2) "ticket_vip_v2" else "ticket_vip", (if (v2) "ticket_offer_id" else "ticket_id") to ticketId,
            "ticket_name" to "$days days VIP", "remind_content" to "", "uid" to uid, "days" to days, "child_id" to null)
        return ticketId
    }

    /** The only way an order becomes paid: a test's own call. A paid VIP order makes its album VIP for a year a unit. */
    fun payOrder(orderId: String) = synchronized(this) {
        val order = orders[orderId] ?: return
        order["pay_status"] = "paid"
        grantVip(order["child_id"] as String, 365L * ((order["num"] as? Number)?.toLong() ?: 1L))
    }

    private fun grantVip(childId: String, days: Long) {
        val child = children[childId] ?: return
        child["child_type"] = "vip"
        child["vip_expire_date"] = maxOf(now(), (child["vip_expire_date"] as Number).toLong()) + days * 86400
    }

    /** A child keeps one growth record a day (the app asks before one covers another): the newest stays. */
    private fun keepOnePerDay(childId: String, record: Map<String, Any?>) {
        val day = (record["date_int"] as Number).toLong() / 86400
        growth[childId]?.removeIf { it !== record && (it["date_int"] as Number).toLong() / 86400 == day }
    }

    class Fail(val status: Int, val code: String, message: String) : Exception(message)

    private class Call(val req: Request, val params: Map<String, String>, val backend: Backend) {
        val body: Map<String, Any?> by lazy {
            if (req.body.isEmpty()) emptyMap()
            else if (req.header("content-type")?.startsWith("application/x-www-form-urlencoded") == true)
                StubServer.parseForm(String(req.body)).mapValues { if (it.value.size == 1) it.value[0] else it.value }
            else @Suppress("UNCHECKED_CAST") (whole(backend.json.fromJson(String(req.body))) as? Map<String, Any?> ?: emptyMap())
        }
        /** JSON numbers come in as doubles; whole ones are kept as Long so they go back out as the app's ints. */
        private fun whole(v: Any?): Any? = when (v) {
            is Double -> if (v == Math.floor(v) && !v.isInfinite()) v.toLong() else v
            is Map<*, *> -> v.mapValues { whole(it.value) }
            is List<*> -> v.map { whole(it) }
            else -> v
        }
        val uid: String by lazy {
            val token = req.header("authorization")?.removePrefix("Pkb ")
            token?.let { backend.tokens[it] } ?: throw Fail(401, "unauthorized", "login expired")
        }
        fun q(name: String) = req.query[name]?.firstOrNull()
        fun qs(name: String) = req.query[name].orEmpty().flatMap { it.split(",") }.filter { it.isNotEmpty() }
        fun s(name: String): String? = body[name]?.toString()
        /** A member's relation as the app's int (Relation's value); 0, which no Relation carries, when the app sent none (Relation.OTHER). */
        fun memberType() = (body["member_type"] ?: q("member_type"))?.toString()?.toIntOrNull() ?: 0
        fun need(name: String) = s(name) ?: q(name) ?: throw Fail(400, "bad request", "$name is required")
        /** A mobile number as the app stores it: bare for region 86, "code-number" for other regions. */
        fun mobile(name: String = "mobile") = need(name).let { m ->
            val cc = s("country_code")
            if (cc.isNullOrEmpty() || cc == "86") m else "$cc-$m"
        }
        @Suppress("UNCHECKED_CAST")
        fun list(name: String): List<String> = when (val v = body[name]) {
            null -> qs(name); is List<*> -> v.map { it.toString() }; else -> listOf(v.toString())
        }
    }

    private val routes = mutableListOf<Triple<String, Regex, Pair<List<String>, Call.() -> Any?>>>()

    private fun route(method: String, pattern: String, handler: Call.() -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex("^" + pattern.replace(Regex("\\{\\w+}"), "([^/]+)").removeSuffix("/") + "/?$")
        routes.add(Triple(method, regex, names to handler))
    }

    fun handle(req: Request): Reply = synchronized(this) {
        received.add(req)
        try {
            when (req.host) {
                "upload.example", "test.upload.example", "private.upload.example" -> upload(req)
                "files.example", "cdn.example", "static.example" -> file(req)
                else -> api(req)
            }
        } catch (e: Fail) {
            envelope(e.status, e.code, e.message ?: "", emptyMap<String, Any>())
        }
    }

    private fun api(req: Request): Reply {
        for ((method, regex, target) in routes) {
            val match = regex.find(req.path) ?: continue
            if (method != req.method) continue
            val call = Call(req, target.first.zip(match.groupValues.drop(1)).toMap(), this)
            if (req.path !in PUBLIC) call.uid
            return envelope(200, "ok", "", call.(target.second)())
        }
        throw Fail(404, "not found", "${req.method} ${req.path}")
    }

    /** What a signed-out app may call; everything else needs the login token. */
    private val PUBLIC = setOf("/app/v1/sms/send", "/app/v1/sms/login", "/app/v1/sms/get_mo_code", "/app/v1/sms/login/mo",
        "/app/v1/yidun/login", "/app/v1/user/verify_smscode", "/app/v1/versions/", "/app/v1/config/",
        "/app/v1/config/android", "/app/v1/region_codes", "/app/v1/ping", "/app/v1/banner/", "/app/v1/activity/conf2/",
        "/v1/filepicker/token/")

    private fun envelope(status: Int, code: String, message: String, data: Any?): Reply =
        Reply(status, json.toJson(mapOf("status" to code, "msg" to message, "data" to (data ?: emptyMap<String, Any>()))).toByteArray(), "application/json; charset=utf-8")

    // ---- users and login ----

    private fun userJson(uid: String) = users[uid]!!.filterKeys { it in setOf("id", "avatar", "mobile", "nickname", "reg_time") }

    private fun checkCode(mobile: String, code: String?) {
        if (code == null || smsCodes[mobile] != code) throw Fail(400, "invalid smscode", "wrong verification code")
        smsCodes.remove(mobile)
    }

    /** A signed-in user's check by SMS is for the user's own number only. */
    private fun checkOwnCode(uid: String, mobile: String, code: String?) {
        if (users[uid]!!["mobile"] != mobile) throw Fail(400, "wrong mobile", "not your mobile number")
        checkCode(mobile, code)
    }

    /** The operator sends a user a message: a popup ("pop") or a board on the album header ("board"), unread until the app reads it. */
    fun sendMessage(uid: String, box: String, message: Map<String, Any?>): String = id("msg").also {
        messages.getOrPut(uid) { mutableListOf() }.add((message + mapOf("id" to it, "box" to box, "read" to false)).toMutableMap())
    }

    private fun login(mobile: String): Map<String, Any?> {
        var user = users.values.firstOrNull { it["mobile"] == mobile }
        val isNew = user == null
        if (user == null) {
            // user ids are numbers: the app compares them with numeric thresholds (layout defaults)
            val uid = id("")
            user = mutableMapOf("id" to uid, "avatar" to "", "mobile" to mobile, "nickname" to "", "reg_time" to nowMicros())
            users[uid] = user
            messages.getOrPut(uid) { mutableListOf() }.add(mutableMapOf("id" to id("msg"), "child_id" to "", "css_type" to "text",
                "box" to "pop", "client_msg_type" to "welcome", "server_msg_type" to "welcome", "read" to false,
                "conf" to mapOf("title" to "Welcome", "desc" to "", "client_can_close" to true, "buttons" to emptyList<Any>())))
        }
        val token = secret()
        tokens[token] = user["id"] as String
        val uploaded = media.values.any { it["upload_uid"] == user["id"] }
        return mapOf("login_token" to token, "user" to userJson(user["id"] as String), "new_user" to isNew,
            "not_yet_uploaded" to !uploaded, "reg_by_self" to "1")
    }

    private fun sendCode(mobile: String): String {
        val code = (100000 + random.nextInt(900000)).toString()
        smsCodes[mobile] = code
        println("[stub-server] SMS code for $mobile: $code")
        return code
    }

    // ---- children and members ----

    private fun memberOf(childId: String, uid: String) = members[childId]?.firstOrNull { it["uid"] == uid }

    private fun requireMember(childId: String, uid: String) =
        memberOf(childId, uid) ?: throw Fail(403, "permission denied", "not a member of this album")

    /** Member changes need the "admin" permission (the app's MemberRole.MEMBER_MODIFY). */
    private fun requireAdmin(childId: String, uid: String) {
        if ("admin" !in (requireMember(childId, uid)["permissions"] as List<*>)) throw Fail(403, "permission denied", "only album managers change members")
    }

    private fun childJson(childId: String, uid: String): Map<String, Any?> {
        val child = children[childId]!!
        val me = memberOf(childId, uid)
        val childMedia = media.values.filter { childId in (it["child_ids"] as List<*>) && statusIn(it, childId) == "ok" }
        return child + mapOf(
            // "0" tells the album's creator, who may delete it; others see who made the album
            "from_uid" to if (child["from_uid"] == uid) "0" else child["from_uid"],
            "member_name" to (me?.get("member_name") ?: ""), "member_type" to (me?.get("member_type") ?: 0),
            "permissions" to (me?.get("permissions") ?: emptyList<String>()), "status" to if (me != null) "ok" else "apply",
            "member_count" to members[childId].orEmpty().count { it["uid"] != null },
            "upload_photo_sum" to childMedia.count { kind(it) == "photo" },
            "upload_video_sum" to childMedia.count { kind(it) == "video" },
            "upload_file_size" to childMedia.sumOf { (it["file_size"] as Number).toLong() }
        )
    }

    private fun memberJson(m: Map<String, Any?>) = m.filterKeys { it != "uid" || m["uid"] != null } +
        mapOf("mobile" to (m["mobile"] ?: ""), "member_name" to (m["member_name"] ?: ""), "avatar" to (m["uid"]?.let { users[it]?.get("avatar") } ?: ""), "id" to m["member_id"],
            "member_nickname" to (m["uid"]?.let { users[it]?.get("nickname") } ?: ""))

    /**
     * A moment: what a user did in albums. Uploads of one batch and a day's likes by one user in the
     * same albums gather in one moment, which moves to the top (a new cursor and time) as it grows;
     * "group" says what gathers them, "media_ids" which media they are about.
     */
    private fun addAction(type: String, uid: String, childIds: List<String>, extra: Map<String, Any?> = emptyMap(), mediaId: String? = null, group: Any? = null) {
        val same = group?.let { g -> actions.lastOrNull { it["action_type"] == type && it["uid"] == uid && it["child_ids"] == childIds && it["group"] == g } }
        val action = same ?: mutableMapOf<String, Any?>("action_type" to type, "action_status" to "ok", "uid" to uid, "group" to group,
            "child_ids" to childIds, "unique_action_key" to id("act")).also { actions.add(it) }
        action.putAll(extra)
        // moments are told apart by their times: each a microsecond after the last at least
        action["add_time"] = maxOf(nowMicros(), (actions.maxOfOrNull { it["add_time"] as? Long ?: 0L } ?: 0L) + 1)
        action["cursor"] = id("")
        action["child_names"] = childIds.map { children[it]?.get("name") }
        action["from_user_info"] = mapOf("uid" to uid, "avatar" to users[uid]?.get("avatar"), "member_name" to (childIds.firstOrNull()?.let { memberOf(it, uid)?.get("member_name") } ?: ""))
        if (mediaId != null) action["media_ids"] = ((action["media_ids"] as? List<*>).orEmpty() + mediaId).distinct()
    }

    /**
     * The media of a moment as the viewer sees them now: still in one of its albums, visible to the viewer,
     * and, for likes, still liked; null for a moment about no media.
     */
    private fun actionMedia(a: Map<String, Any?>, viewer: String): List<Map<String, Any?>>? = (a["media_ids"] as? List<*>)?.mapNotNull { media[it] }
        ?.filter { m -> (a["child_ids"] as List<*>).any { statusIn(m, it as String) == "ok" } }
        ?.filter { (it["privacy"] == "public" || it["upload_uid"] == viewer || viewer in (it["uids_can_see"] as? List<*>).orEmpty()) }
        ?.filter { m -> a["action_type"] != "media_like" || likes.values.any { it["media_id"] == m["media_id"] && it["uid"] == a["uid"] } }

    /** A moment as the feed shows it; null when it is about media none of which are left, or a deleted comment. */
    private fun actionJson(a: Map<String, Any?>, viewer: String): Map<String, Any?>? {
        if (a["action_type"] == "media_comment" && !comments.containsKey(a["comment_id"])) return null
        val list = actionMedia(a, viewer) ?: return a - setOf("uid", "group", "comment_id")
        if (list.isEmpty()) return null
        return a - setOf("uid", "group", "comment_id", "media_ids") + mapOf("media" to list.take(4).map { momentMedia(it) },
            "image_nums" to list.count { kind(it) == "photo" }, "video_nums" to list.count { kind(it) == "video" }, "media_like_num" to list.size)
    }

    private fun invite(childId: String, uid: String, memberType: String?, memberName: String?, inviteType: String?, memberId: String?): Map<String, Any?> {
        val code = secret().substring(0, 8)
        invitations[code] = mutableMapOf("child_id" to childId, "from_uid" to uid, "member_id" to memberId)
        return mapOf("invite_type" to (inviteType ?: "wechat2"), "invite_code" to code,
            "content" to "${users[uid]?.get("nickname")} invites you to ${children[childId]?.get("name")}: https://main.example/invite/$code",
            "title" to children[childId]?.get("name"), "url" to "https://main.example/invite/$code", "icon" to children[childId]?.get("avatar"))
    }

    // ---- posters and MV themes ----

    private fun template(id: String, kind: String, slots: List<List<Float>>) = mutableMapOf<String, Any?>("id" to id, "kind" to kind,
        "background_url" to "https://static.example/file/poster-bg", "width" to 1080, "height" to 1920, "enable_choose" to true,
        "global_info" to listOf(mapOf("type" to "text", "location" to listOf(60f, 120f, 960f, 120f), "keys" to listOf("name", "poster_extra_info:month"),
            "style" to mapOf("angle" to 0, "color" to "#333333", "font" to 72, "weight" to "bold"), "content" to ""),
            mapOf("type" to "qr_code", "location" to listOf(900f, 1760f, 120f, 120f), "default_url" to "https://static.example/file/poster-qr")),
        "media_info" to slots.map { l -> listOf(mapOf("type" to "image", "location" to l, "default_url" to "https://static.example/file/poster-slot", "style" to mapOf("angle" to 0)),
            mapOf("type" to "text", "location" to listOf(l[0], l[1] + l[3], l[2], 60f), "keys" to listOf("age"),
                "style" to mapOf("angle" to 0, "color" to "#666666", "font" to 36, "weight" to "normal"), "content" to "")) })

    /** The photo slots of the first template of a poster type's kind. */
    private fun slots(type: String) = (posterTemplates.first { it["kind"] == if (type == "monthly_9_square") type else "contrastive" }["media_info"] as List<*>).size

    private fun shootMicros(m: Map<String, Any?>) = (m["shoot_time"] as? Number)?.toLong() ?: 0L
    private fun calendar(m: Map<String, Any?>) = java.util.Calendar.getInstance().apply { timeInMillis = shootMicros(m) / 1000 }
    private fun month(m: Map<String, Any?>) = calendar(m).let { it.get(java.util.Calendar.YEAR) * 12 + it.get(java.util.Calendar.MONTH) }
    private fun year(m: Map<String, Any?>) = calendar(m).get(java.util.Calendar.YEAR)
    private fun sameDay(a: Map<String, Any?>, b: Map<String, Any?>) = calendar(a).get(java.util.Calendar.DAY_OF_YEAR) == calendar(b).get(java.util.Calendar.DAY_OF_YEAR)
    private fun monthTitle(m: Map<String, Any?>) = calendar(m).let { "${it.get(java.util.Calendar.YEAR)}.${it.get(java.util.Calendar.MONTH) + 1}" }

    /** An album's photos that the user sees, by month (oldest first), each month in shoot order. */
    private fun photosByMonth(childId: String, uid: String) = visibleMedia(childId, uid, "ok").filter { kind(it) == "photo" }
        .sortedBy { shootMicros(it) }.groupBy { month(it) }.toSortedMap()

    /** A poster made when first asked for; its photos follow the album until the user picks their own (poster/modify). */
    private fun poster(key: String, type: String, childIds: List<String>, picked: List<Pair<String, Map<String, Any?>>>, title: String, extra: Map<String, String>) {
        val poster = posters.getOrPut(key) { mutableMapOf("id" to key, "cursor" to id("c"), "child_ids" to childIds, "poster_desc" to "", "poster_type" to type,
            "tmp_id" to posterTemplates.first { it["kind"] == if (type == "monthly_9_square") type else "contrastive" }["id"], "modified" to false) }
        poster["title"] = title
        poster["extra_info"] = extra
        if (poster["modified"] != true) poster["media_info"] = picked.map { (c, m) -> mapOf("child_id" to c, "media_id" to m["media_id"]) }
    }

    // ---- media ----

    /** "video" or "photo", as the app's moment and recycle bin items name a media's kind, from its MIME type. */
    private fun kind(m: Map<String, Any?>) = if ((m["file_type"] as? String).orEmpty().startsWith("video")) "video" else "photo"

    /** A media as a moment carries it. */
    private fun momentMedia(m: Map<String, Any?>) =
        m.filterKeys { it in setOf("media_id", "child_ids", "cover_url", "file_type", "file_url", "height", "width") } + ("type" to kind(m))

    private fun visibleMedia(childId: String, uid: String, vararg status: String) = media.values
        .filter { childId in (it["child_ids"] as List<*>) && statusIn(it, childId) in status }
        .filter { it["privacy"] == "public" || it["upload_uid"] == uid || uid in (it["uids_can_see"] as? List<*>).orEmpty() }
        .sortedBy { (it["cursor"] as String).removePrefix("c").toLong() }

    private fun mediaJson(m: Map<String, Any?>, childId: String?) = m + mapOf(
        "child_id" to (childId ?: (m["child_ids"] as List<*>).firstOrNull()), "status" to (childId?.let { statusIn(m, it) } ?: m["status"]),
        "likes" to likes.values.filter { it["media_id"] == m["media_id"] }.map { it + mapOf("avatar" to users[it["uid"]]?.get("avatar")) },
        "comments" to comments.values.filter { it["media_id"] == m["media_id"] }.map { it + mapOf("avatar" to users[it["uid"]]?.get("avatar")) },
        "tags" to (m["tags"] ?: emptyList<String>())
    )

    private fun page(list: List<Map<String, Any?>>, cursor: String?, to: String?, limit: Int, key: String, map: (Map<String, Any?>) -> Any?): Map<String, Any?> {
        val c = cursor?.removePrefix("c")?.toLongOrNull()
        val picked = if (to == "EARLIEST") list.filter { c == null || (it["cursor"] as String).removePrefix("c").toLong() < c }.takeLast(limit)
        else list.filter { c == null || (it["cursor"] as String).removePrefix("c").toLong() > c }.take(limit)
        return mapOf("cursor_to_EARLIEST" to (picked.firstOrNull()?.get("cursor") ?: cursor ?: ""),
            "cursor_to_LATEST" to (picked.lastOrNull()?.get("cursor") ?: cursor ?: ""), key to picked.map(map))
    }

    private fun deleteFromChild(m: MutableMap<String, Any?>, childId: String) {
        m["deleted_from"] = ((m["deleted_from"] as? List<*>).orEmpty() + childId).distinct()
        m["delete_time"] = now()
        touch(m)
    }

    /** A changed media gets a new cursor, so the albums' next syncs fetch it again. */
    private fun touch(m: MutableMap<String, Any?>) { m["cursor"] = id("c") }

    /** A media shared by several albums is deleted from each on its own: "del" in the albums it was deleted from. */
    private fun statusIn(m: Map<String, Any?>, childId: String) = if (childId in (m["deleted_from"] as? List<*>).orEmpty()) "del" else m["status"]

    private fun batch(ids: List<String>, ok: (String) -> Boolean): Map<String, Any?> {
        val (success, fail) = ids.partition(ok)
        return mapOf("success_media_ids" to success, "fail_media_ids" to fail)
    }

    private fun editable(mediaId: String, uid: String, childId: String?): MutableMap<String, Any?>? {
        val m = media[mediaId] ?: return null
        val c = childId ?: (m["child_ids"] as List<*>).first() as String
        return if (memberOf(c, uid) != null && c in (m["child_ids"] as List<*>)) m else null
    }

    init {
        route("POST", "/app/v1/sms/send") {
            sendCode(mobile()); mapOf("remaining_duration" to 60)
        }
        route("POST", "/app/v1/sms/login") {
            val mobile = mobile(); checkCode(mobile, s("smscode")); backend.login(mobile)
        }
        route("POST", "/app/v1/sms/get_mo_code") {
            val code = (100000 + random.nextInt(900000)).toString()
            moCodes[need("mobile")] = code
            mapOf("smscode" to code, "mo_number" to MO_NUMBER)
        }
        route("POST", "/app/v1/sms/login/mo") {
            // the user sent the SMS from that number, with the content this server gave for it
            val mobile = need("mobile"); val code = s("smscode")
            if (code == null || moCodes[mobile] != code || receivedSms[mobile]?.contains(code) != true)
                throw Fail(400, "invalid smscode", "the SMS has not been received")
            moCodes.remove(mobile); receivedSms.remove(mobile); backend.login(mobile)
        }
        route("POST", "/app/v1/yidun/login") {
            // the carrier quick-login service can't be reached from here: always refused
            throw Fail(400, "quick login failed", "quick login is not available")
        }
        route("GET", "/app/v1/user/info") { mapOf("user" to userJson(uid)) }
        route("POST", "/app/v1/user/info") {
            val user = users[uid]!!
            s("avatar")?.let { user["avatar"] = it }
            s("nickname")?.let { if (it.isBlank()) throw Fail(400, "invalid nickname", "nickname is empty"); user["nickname"] = it }
            mapOf("user" to userJson(uid))
        }
        route("POST", "/app/v1/user/verify_smscode") { checkCode(mobile(), s("smscode")); emptyMap<String, Any>() }
        route("POST", "/app/v1/user/forget_passwd") { checkOwnCode(uid, mobile(), s("smscode")); emptyMap<String, Any>() }
        route("POST", "/app/v1/user/confirm_old_mobile") { checkOwnCode(uid, mobile(), s("smscode")); emptyMap<String, Any>() }
        route("POST", "/app/v1/user/modify_mobile") {
            val mobile = mobile("new_mobile"); checkCode(mobile, s("smscode"))
            if (users.values.any { it["mobile"] == mobile }) throw Fail(400, "mobile exists", "mobile number in use")
            users[uid]!!["mobile"] = mobile; emptyMap<String, Any>()
        }
        route("POST", "/app/v1/user/exit_other_devices") {
            checkOwnCode(uid, mobile(), s("smscode"))
            val mine = req.header("authorization")!!.removePrefix("Pkb ")
            tokens.entries.removeIf { it.value == uid && it.key != mine }; emptyMap<String, Any>()
        }
        route("POST", "/app/v1/user/remove") {
            val me = uid
            checkOwnCode(me, need("mobile"), s("smscode"))
            tokens.entries.removeIf { it.value == me }
            members.values.forEach { list -> list.removeIf { it["uid"] == me } }
            users.remove(me); emptyMap<String, Any>()
        }
        route("POST", "/app/v1/user/logout") {
            tokens.remove(req.header("authorization")?.removePrefix("Pkb ")); emptyMap<String, Any>()
        }
        route("GET", "/app/v1/user/badge") {
            val unread = messages[uid].orEmpty().count { it["read"] == false }
            val pending = children.keys.filter { memberOf(it, uid) != null }.sumOf { c -> members[c].orEmpty().count { it["status"] == "apply" } }
            val replies = feedbackReplies[uid].orEmpty().count { it["read"] == false }
            val unused = tickets.values.count { it["uid"] == uid && it["child_id"] == null }
            mapOf("action_unread_num" to unread, "member_undone_num" to pending, "feedback_unread_num" to replies,
                "ticket_unread_num" to unused, "total" to unread + pending + replies + unused)
        }

        // children
        route("GET", "/app/v1/children/") {
            val mine = children.keys.filter { memberOf(it, uid) != null }
            val applying = children.keys.filter { c -> members[c].orEmpty().any { it["apply_uid"] == uid } }
            mapOf("children" to mine.map { childJson(it, uid) },
                "apply_children" to applying.map { children[it]!!.filterKeys { k -> k in setOf("child_id", "avatar", "name", "gender", "album_type") } })
        }
        route("POST", "/app/v1/children/") {
            val childId = id("c")
            children[childId] = mutableMapOf("child_id" to childId, "name" to need("name"), "gender" to (s("gender") ?: "3"),
                "birthday" to (body["birthday"] ?: 0), "avatar" to (s("avatar") ?: ""), "from_uid" to uid, "child_type" to "normal",
                "child_type_conf" to mapOf("client_show_max_file_size" to BASIC_ALBUM_BYTES, "enable_vip_media" to false), "vip_expire_date" to 0,
                "pub_id" to pubId(), "album_type" to "child", "privileges" to emptyList<String>(),
                "privilege_basic_upload_num" to 0)
            members[childId] = mutableListOf(mutableMapOf("member_id" to id("m"), "uid" to uid, "member_type" to memberType(),
                "member_name" to (s("member_name") ?: ""), "member_nickname" to users[uid]!!["nickname"], "mobile" to users[uid]!!["mobile"],
                "permissions" to listOf("upload", "admin"), "status" to "ok", "show_time" to showTime()))
            addAction("create_child", uid, listOf(childId))
            childJson(childId, uid)
        }
        route("PUT", "/app/v1/children/{child_id}") {
            val childId = params["child_id"]!!
            requireMember(childId, uid)
            val child = children[childId]!!
            for (key in listOf("avatar", "name", "birthday")) body[key]?.let { child[key] = it }
            s("gender")?.let { child["gender"] = it }
            childJson(childId, uid)
        }
        route("DELETE", "/app/v1/children/{child_id}") {
            val childId = params["child_id"]!!
            if (children[childId]?.get("from_uid") != uid) throw Fail(403, "permission denied", "only the creator deletes an album")
            children.remove(childId); members.remove(childId); emptyMap<String, Any>()
        }
        route("GET", "/app/v1/children/pub_id/{pub_id}") {
            val child = children.values.firstOrNull { it["pub_id"] == params["pub_id"] } ?: throw Fail(404, "not found", "no such album")
            val childId = child["child_id"] as String
            mapOf("child" to child.filterKeys { it in setOf("avatar", "child_id", "gender", "name", "birthday", "album_type") } +
                mapOf("members" to members[childId].orEmpty().filter { it["uid"] != null }.map { mapOf("member_name" to it["member_name"], "member_type" to it["member_type"], "uid" to it["uid"]) }))
        }

        // members
        route("GET", "/app/v2/members/") {
            val notUnreg = q("not_unreg_members") == "true"
            qs("child_ids").filter { memberOf(it, uid) != null }.map<String, Any?> { c ->
                val all = members[c].orEmpty()
                mapOf<String, Any?>("child_id" to c,
                    "ok_members" to all.filter { it["status"] == "ok" }.map { memberJson(it) },
                    "unreg_members" to if (notUnreg) emptyList<Any>() else all.filter { it["status"] == "invited" }.map { memberJson(it) },
                    "apply_members" to all.filter { it["status"] == "apply" }.map { memberJson(it) })
            }
        }
        route("POST", "/app/v1/children/{child_id}/members/") {
            val childId = params["child_id"]!!
            requireAdmin(childId, uid)
            val memberId = id("m")
            members[childId]!!.add(mutableMapOf("member_id" to memberId, "member_type" to memberType(), "member_name" to s("member_name"),
                "status" to "invited", "permissions" to listOf("upload"), "show_time" to showTime(), "invite_timestamp" to now()))
            backend.invite(childId, uid, s("member_type"), s("member_name"), s("invite_type"), memberId)
        }
        route("GET", "/app/v1/members/re_invite") {
            val memberId = need("member_id")
            val childId = members.entries.firstOrNull { e -> e.value.any { it["member_id"] == memberId } }?.key ?: throw Fail(404, "not found", "no such member")
            requireAdmin(childId, uid)
            backend.invite(childId, uid, null, null, q("invite_type"), memberId)
        }
        route("GET", "/app/v1/members/invite_by_pub_id") {
            val child = children.values.firstOrNull { it["pub_id"] == need("pub_id") } ?: throw Fail(404, "not found", "no such album")
            val childId = child["child_id"] as String
            requireMember(childId, uid)
            backend.invite(childId, uid, null, null, q("invite_type"), null) + mapOf("object_type" to "webpage")
        }
        route("POST", "/app/v1/members/join_by_child_id") {
            val childId = need("child_id")
            if (!children.containsKey(childId)) throw Fail(404, "not found", "no such album")
            val existing = memberOf(childId, uid) ?: members[childId]!!.firstOrNull { it["apply_uid"] == uid }
            val member = existing ?: mutableMapOf<String, Any?>("member_id" to id("m"), "apply_uid" to uid, "status" to "apply",
                "member_type" to memberType(), "member_name" to s("member_name"), "mobile" to users[uid]!!["mobile"], "permissions" to listOf("upload")).also { members[childId]!!.add(it) }
            mapOf("member_id" to member["member_id"])
        }
        route("POST", "/app/v1/members/approve") {
            val memberId = need("member_id")
            val (childId, member) = members.entries.firstNotNullOfOrNull { e -> e.value.firstOrNull { it["member_id"] == memberId }?.let { e.key to it } }
                ?: throw Fail(404, "not found", "no such member")
            requireAdmin(childId, uid)
            if (member["status"] != "apply") throw Fail(400, "not applying", "this member is not asking to join")
            member["uid"] = member.remove("apply_uid"); member["status"] = "ok"; member["show_time"] = showTime()
            addAction("join_child", member["uid"] as String, listOf(childId))
            emptyMap<String, Any>()
        }
        route("PUT", "/app/v1/members/{member_id}") {
            val entry = members.entries.firstOrNull { e -> e.value.any { it["member_id"] == params["member_id"] } } ?: throw Fail(404, "not found", "no such member")
            requireAdmin(entry.key, uid)
            val member = entry.value.first { it["member_id"] == params["member_id"] }
            for (key in listOf("mobile", "member_type", "member_name", "permissions")) body[key]?.let { member[key] = it }
            // a name without a type is the "other" relation's (Relation.OTHER sends no member_type)
            if (body["member_name"] != null && body["member_type"] == null) member["member_type"] = memberType()
            emptyMap<String, Any>()
        }
        route("DELETE", "/app/v1/members/{member_id}") {
            val entry = members.entries.firstOrNull { e -> e.value.any { it["member_id"] == params["member_id"] } } ?: throw Fail(404, "not found", "no such member")
            requireAdmin(entry.key, uid)
            entry.value.removeIf { it["member_id"] == params["member_id"] }; emptyMap<String, Any>()
        }
        route("PUT", "/app/v1/children/{child_id}/members/{member_id}") {
            val childId = params["child_id"]!!
            val list = members[childId] ?: throw Fail(404, "not found", "no such album")
            // a member is named by its member id, or by the user's own id when it quits
            val member = list.firstOrNull { it["member_id"] == params["member_id"] || it["uid"] == params["member_id"] } ?: throw Fail(404, "not found", "no such member")
            // an invited member's own answer (agree/reject) comes from the invited user, who is not a member yet
            val invitation = member["status"] == "invited" && memberOf(childId, uid) == null
            // the app's MemberAction values: quit, remove and reject take the member out, agree lets an applicant or invitee in
            when (s("action")) {
                "quit" -> if (member["uid"] == uid) list.remove(member) else throw Fail(403, "permission denied", "only the member itself quits")
                "remove", "reject" -> { if (!invitation) requireAdmin(childId, uid); list.remove(member) }
                "agree" -> {
                    if (invitation) { member["uid"] = uid; member["mobile"] = users[uid]!!["mobile"] }
                    else { requireAdmin(childId, uid); member["uid"] = member.remove("apply_uid") ?: member["uid"] }
                    member["status"] = "ok"; member["show_time"] = showTime()
                }
                else -> { requireAdmin(childId, uid); for (key in listOf("member_type", "member_name", "permissions")) body[key]?.let { member[key] = it } }
            }
            emptyMap<String, Any>()
        }

        // uploads: the token for the upload host, then the media record
        route("POST", "/app/v1/upload/token/") {
            val token = secret(); uploadTokens[token] = uid to (s("type") ?: "private"); mapOf("token" to token)
        }
        route("POST", "/app/v1/media/") {
            val childIds = list("child_ids")
            childIds.forEach { requireMember(it, uid) }
            val mediaId = id("media")
            val fileUrl = need("file_url")
            val m = mutableMapOf<String, Any?>("media_id" to mediaId, "child_ids" to childIds, "cursor" to id("c"), "status" to "ok",
                "upload_uid" to uid, "upload_time" to now(), "member_name" to memberOf(childIds.first(), uid)?.get("member_name"))
            for (key in listOf("client_media_id", "file_url", "file_type", "file_size", "width", "height", "geo_info", "media_desc", "shoot_time",
                "shoot_time_local", "file_time", "file_time_local", "file_duration", "cover_url", "batch_id", "privacy", "uids_can_see", "tags")) m[key] = body[key]
            m["file_url"] = fileUrl
            if (m["privacy"] == null) m["privacy"] = "public"
            if (m["uids_can_see"] == null) m["uids_can_see"] = emptyList<String>()
            if (m["file_size"] == null) m["file_size"] = files[fileUrl.substringAfter("/file/")]?.size ?: 0
            media[mediaId] = m
            childIds.forEach { c -> tags.getOrPut(c) { mutableSetOf() }.addAll(list("tags")) }
            addAction("add_media", uid, childIds, mediaId = mediaId, group = m["batch_id"] ?: mediaId)
            mapOf("media_id" to mediaId)
        }
        route("GET", "/app/v2/media/") {
            val childId = need("child_id"); requireMember(childId, uid)
            // an album's changes since the cursor, the media deleted from it among them (as "del"), so a sync drops them
            page(visibleMedia(childId, uid, "ok", "del"), q("cursor"), q("to"), q("limit")?.toInt() ?: 100, "media") { mediaJson(it, childId) }
        }
        route("GET", "/app/v1/media/batch") {
            // the media of the given ids that the user sees, in the order asked for
            val me = uid
            mapOf("cursor_to_EARLIEST" to "", "cursor_to_LATEST" to "", "media" to qs("media_ids").mapNotNull { media[it] }.filter { m ->
                m["status"] == "ok" && (m["child_ids"] as List<*>).any { c -> visibleMedia(c as String, me, "ok").contains(m) } }.map { mediaJson(it, null) })
        }
        route("GET", "/app/v1/media/recycle_bin/") {
            val childId = need("child_id"); requireMember(childId, uid)
            page(visibleMedia(childId, uid, "del"), q("cursor"), q("to"), q("limit")?.toInt() ?: 100, "media") {
                it.filterKeys { k -> k in setOf("media_id", "cursor", "file_type", "file_url", "cover_url", "file_duration", "width", "height") } +
                    // the bin keeps a media 30 days from its deletion
                    mapOf("type" to kind(it), "remain_days_to_clear" to 30 - (now() - (it["delete_time"] as Number).toLong()) / 86400, "file_url_token" to secret().also { t -> fileTokens[t] = it["file_url"] as String },
                        "cover_url_token" to (it["cover_url"] as? String)?.let { url -> secret().also { t -> fileTokens[t] = url } })
            }
        }
        route("POST", "/app/v1/media/recycle_bin/restore") {
            val childId = need("child_id")
            val m = editable(need("media_id"), uid, childId) ?: throw Fail(404, "not found", "no such media")
            m["deleted_from"] = (m["deleted_from"] as? List<*>).orEmpty() - childId; touch(m); emptyMap<String, Any>()
        }
        route("POST", "/app/v1/media/recycle_bin/clear") {
            // cleared from this album only; the file goes when no album holds it
            val childId = need("child_id")
            val m = editable(need("media_id"), uid, childId) ?: throw Fail(404, "not found", "no such media")
            m["child_ids"] = (m["child_ids"] as List<*>) - childId; m["deleted_from"] = (m["deleted_from"] as? List<*>).orEmpty() - childId
            if ((m["child_ids"] as List<*>).isEmpty()) media.remove(m["media_id"]); emptyMap<String, Any>()
        }
        route("POST", "/app/v1/media/batch_delete") {
            val childId = need("child_id")
            batch(list("media_ids")) { id -> editable(id, uid, childId)?.also { deleteFromChild(it, childId) } != null }
        }
        route("DELETE", "/app/v1/media/{media_id}") {
            val (success, fail) = qs("child_ids").partition { c -> editable(params["media_id"]!!, uid, c)?.also { deleteFromChild(it, c) } != null }
            mapOf("success_child_ids" to success, "fail_child_ids" to fail)
        }
        route("POST", "/app/v1/media/copy") {
            val to = list("to_child_ids").filter { memberOf(it, uid) != null }
            mapOf("res" to list("media_ids").mapNotNull { id -> editable(id, uid, null)?.let { m ->
                m["child_ids"] = ((m["child_ids"] as List<*>) + to).distinct(); touch(m); mapOf("media_id" to id, "success_child_ids" to to) } })
        }
        route("PUT", "/app/v1/media/batch_info") {
            batch(list("media_ids")) { id -> editable(id, uid, s("child_id"))?.also { m ->
                for (k in listOf("media_desc", "shoot_time", "shoot_time_local")) body[k]?.let { m[k] = it }; touch(m) } != null }
        }
        route("PUT", "/app/v1/media/{media_id}/info") {
            val m = editable(params["media_id"]!!, uid, s("child_id")) ?: throw Fail(404, "not found", "no such media")
            for (k in listOf("media_desc", "shoot_time", "shoot_time_local")) body[k]?.let { m[k] = it }
            m["modify_desc_uid"] = uid; touch(m); emptyMap<String, Any>()
        }
        route("PUT", "/app/v1/media/batch_privacy") {
            batch(list("media_ids")) { id -> editable(id, uid, s("child_id"))?.also { m -> s("privacy")?.let { m["privacy"] = it }; m["uids_can_see"] = list("uids_can_see"); touch(m) } != null }
        }
        route("PUT", "/app/v1/media/{media_id}/privacy") {
            val m = editable(params["media_id"]!!, uid, s("child_id")) ?: throw Fail(404, "not found", "no such media")
            s("privacy")?.let { m["privacy"] = it }; m["uids_can_see"] = list("uids_can_see"); touch(m); emptyMap<String, Any>()
        }
        route("PUT", "/app/v1/media/{media_id}/tags") {
            val m = editable(params["media_id"]!!, uid, null) ?: throw Fail(404, "not found", "no such media")
            m["tags"] = list("tags"); touch(m)
            (m["child_ids"] as List<*>).forEach { c -> tags.getOrPut(c as String) { mutableSetOf() }.addAll(list("tags")) }
            emptyMap<String, Any>()
        }
        route("POST", "/app/v1/media/share") {
            val ok = list("media_ids").filter { editable(it, uid, null) != null }
            val first = ok.firstOrNull()?.let { media[it]!!["file_url"] as String }
            val share = secret()
            shareLinks[share] = mapOf("uid" to uid, "media_ids" to ok, "child_name" to s("child_name"), "sharer_name" to s("sharer_name"), "share_desc" to s("share_desc"))
            mapOf("success_media_ids" to ok, "fail_media_ids" to list("media_ids") - ok.toSet(), "first_media_url" to (first ?: ""),
                "first_media_url_token" to (first?.let { url -> secret().also { fileTokens[it] = url } } ?: ""), "url" to "https://main.example/share/$share",
                "content" to "${s("sharer_name") ?: ""} shares ${ok.size} of ${s("child_name") ?: ""}")
        }
        route("POST", "/app/v1/media/token") {
            val tokens = mutableMapOf<String, String>()
            for (m in list("media").mapNotNull { media[it] }) {
                if ((m["child_ids"] as List<*>).none { memberOf(it as String, uid) != null }) continue
                for (url in listOfNotNull(m["file_url"], m["cover_url"])) tokens[url as String] = secret().also { fileTokens[it] = url }
            }
            mapOf("tokens_by_url" to tokens)
        }

        // comments and likes
        route("POST", "/app/v1/comment") {
            val mediaId = need("media_id")
            val m = media[mediaId] ?: throw Fail(404, "not found", "no such media")
            val childId = s("child_id") ?: (m["child_ids"] as List<*>).first() as String
            val me = requireMember(childId, uid)
            val id = id("cm")
            val reply = s("reply_comment_id")?.takeIf { it.isNotEmpty() }?.let { comments[it] }
            comments[id] = mutableMapOf("comment_id" to id, "media_id" to mediaId, "comment" to need("comment"), "add_time" to nowMicros(), "uid" to uid,
                "member_name" to me["member_name"], "reply_member_name" to reply?.get("member_name"))
            addAction("media_comment", uid, listOf(childId), mapOf("comment_content" to s("comment"), "reply_member_name" to reply?.get("member_name"), "comment_id" to id), mediaId)
            mapOf("comment_id" to id, "add_time" to comments[id]!!["add_time"])
        }
        route("DELETE", "/app/v1/comment/{comment_id}") {
            val c = comments[params["comment_id"]] ?: throw Fail(404, "not found", "no such comment")
            if (c["uid"] != uid) throw Fail(403, "permission denied", "not your comment")
            comments.remove(params["comment_id"]); emptyMap<String, Any>()
        }
        route("POST", "/app/v1/like") {
            val mediaId = need("media_id")
            val m = media[mediaId] ?: throw Fail(404, "not found", "no such media")
            val me = requireMember((m["child_ids"] as List<*>).first() as String, uid)
            val like = likes.values.firstOrNull { it["media_id"] == mediaId && it["uid"] == uid } ?: mutableMapOf<String, Any?>("like_id" to id("lk"),
                "media_id" to mediaId, "uid" to uid, "add_time" to nowMicros(), "member_name" to me["member_name"]).also {
                likes[it["like_id"] as String] = it
                addAction("media_like", uid, (m["child_ids"] as List<*>).map { c -> c as String }, mediaId = mediaId, group = showTime().substringBefore(' '))
            }
            like.filterKeys { it in setOf("like_id", "add_time", "media_id") }
        }
        route("DELETE", "/app/v1/like/{like_id}") {
            val like = likes[params["like_id"]] ?: throw Fail(404, "not found", "no such like")
            if (like["uid"] != uid) throw Fail(403, "permission denied", "not your like")
            likes.remove(params["like_id"]); emptyMap<String, Any>()
        }

        // tags
        route("GET", "/app/v1/tag/") {
            val ids = qs("child_ids").filter { memberOf(it, uid) != null }
            mapOf("child_tag" to ids.map { c -> mapOf("child_id" to c, "tags" to tags[c].orEmpty().map { mapOf("tag_name" to it) }) },
                "recommend_tag" to (tags.values.flatten().toSet() - ids.flatMap { tags[it].orEmpty() }.toSet()).toList())
        }
        val addTags: Call.() -> Any? = {
            val childId = need("child_id"); requireMember(childId, uid)
            tags.getOrPut(childId) { mutableSetOf() }.addAll(list("tags"))
            list("media_ids").forEach { id -> media[id]?.let { m -> m["tags"] = ((m["tags"] as? List<*>).orEmpty() + list("tags")).distinct() } }
            emptyMap<String, Any>()
        }
        route("POST", "/app/v1/tag/", addTags)
        route("POST", "/app/v1/tag/add", addTags)
        route("DELETE", "/app/v2/tag/") {
            val childId = need("child_id"); requireMember(childId, uid)
            val name = need("tag_name")
            tags[childId]?.remove(name)
            media.values.filter { childId in (it["child_ids"] as List<*>) }.forEach { m -> m["tags"] = (m["tags"] as? List<*>).orEmpty() - name }
            emptyMap<String, Any>()
        }
        route("PUT", "/app/v2/tag/") {
            val childId = need("child_id"); requireMember(childId, uid)
            val old = need("old_name"); val new = need("new_name")
            val set = tags[childId] ?: throw Fail(404, "not found", "no such tag")
            if (!set.remove(old)) throw Fail(404, "not found", "no such tag")
            set.add(new)
            media.values.filter { childId in (it["child_ids"] as List<*>) }.forEach { m -> m["tags"] = (m["tags"] as? List<*>).orEmpty().map { if (it == old) new else it } }
            emptyMap<String, Any>()
        }

        // growth
        route("GET", "/app/v1/growth/") {
            // a child without records is left out: the app reads an empty child_growth as "no records"
            mapOf("child_growth" to qs("child_ids").filter { memberOf(it, uid) != null && !growth[it].isNullOrEmpty() }.map { c -> mapOf("child_id" to c,
                "growth_list" to growth[c].orEmpty().sortedByDescending { (it["date_int"] as Number).toLong() }) })
        }
        route("POST", "/app/v1/growth/") {
            val childId = need("child_id"); requireMember(childId, uid)
            val record = mutableMapOf<String, Any?>("growth_id" to id("g"))
            for (k in listOf("date_int", "height", "weight", "head_size", "foot_length")) record[k] = body[k]
            growth.getOrPut(childId) { mutableListOf() }.add(record); keepOnePerDay(childId, record)
            addAction("growth_add", uid, listOf(childId), mapOf("growth_info" to record))
            emptyMap<String, Any>()
        }
        route("PUT", "/app/v1/growth/{growth_id}") {
            val childId = need("child_id"); requireMember(childId, uid)
            val record = growth[childId]?.firstOrNull { it["growth_id"] == params["growth_id"] } ?: throw Fail(404, "not found", "no such record")
            for (k in listOf("date_int", "height", "weight", "head_size", "foot_length")) record[k] = body[k]
            keepOnePerDay(childId, record); emptyMap<String, Any>()
        }
        route("DELETE", "/app/v1/growth/{growth_id}") {
            val childId = need("child_id"); requireMember(childId, uid)
            if (growth[childId]?.removeIf { it["growth_id"] == params["growth_id"] } != true) throw Fail(404, "not found", "no such record")
            emptyMap<String, Any>()
        }

        // message box
        route("GET", "/app/v1/msg_box/msg_pop") {
            mapOf("msg_pop_show_list" to messages[uid].orEmpty().filter { it["read"] == false && it["box"] == "pop" }.map { it - "read" - "box" })
        }
        route("GET", "/app/v1/msg_box/msg_board") {
            mapOf("msg_board_show_list" to messages[uid].orEmpty().filter { it["read"] == false && it["box"] == "board" }.map { it - "read" - "box" })
        }
        route("POST", "/app/v1/msg_box/read") {
            val msg = messages[uid].orEmpty().firstOrNull { it["id"] == need("id") } ?: throw Fail(404, "not found", "no such message")
            msg["read"] = true; emptyMap<String, Any>()
        }

        // moments (the action feed)
        route("GET", "/app/v2/actions/") {
            // the moments of the user's albums, oldest first by cursor; a cursor that is no number ("LATEST") starts at the newest.
            // cursor_to_EARLIEST is null once no older moment is left.
            val me = uid
            val mine = actions.filter { a -> (a["child_ids"] as List<*>).any { memberOf(it as String, me) != null } }
                .mapNotNull { actionJson(it, me) }.sortedBy { (it["cursor"] as String).toLong() }
            val c = q("cursor")?.toLongOrNull()
            val limit = q("limit")?.toInt() ?: 20
            if (q("to") == "EARLIEST") {
                val older = mine.filter { c == null || (it["cursor"] as String).toLong() < c }
                val picked = older.takeLast(limit)
                mapOf("actions" to picked, "cursor_to_EARLIEST" to picked.firstOrNull()?.get("cursor")?.takeIf { older.size > picked.size },
                    "cursor_to_LATEST" to (picked.lastOrNull()?.get("cursor") ?: q("cursor")))
            } else {
                val picked = mine.filter { c == null || (it["cursor"] as String).toLong() > c }.take(limit)
                mapOf("actions" to picked, "cursor_to_EARLIEST" to (picked.firstOrNull()?.get("cursor") ?: q("cursor")),
                    "cursor_to_LATEST" to (picked.lastOrNull()?.get("cursor") ?: q("cursor")))
            }
        }
        route("GET", "/app/v2/actions/detail") {
            val action = actions.firstOrNull { it["unique_action_key"] == need("unique_action_key") && it["action_type"] == need("action_type") }
                ?.takeIf { a -> (a["child_ids"] as List<*>).any { memberOf(it as String, uid) != null } } ?: throw Fail(404, "not found", "no such action")
            val list = actionMedia(action, uid).orEmpty()
            mapOf("child_ids" to action["child_ids"], "child_names" to action["child_names"], "video_nums" to list.count { kind(it) == "video" },
                "image_nums" to list.count { kind(it) == "photo" }, "media" to list.map { mediaJson(it, null) })
        }

        // posters and MV themes
        route("GET", "/app/v1/poster/tmp/") { uid; posterTemplates.map { it - "kind" } }
        route("POST", "/app/v1/poster/modify") {
            val poster = posters[need("poster_id")]?.takeIf { p -> (p["child_ids"] as List<*>).any { memberOf(it as String, uid) != null } }
                ?: throw Fail(404, "not found", "no such poster")
            poster["tmp_id"] = s("tmp_id")
            poster["modified"] = true
            (body["media_info"] as? List<*>)?.let { info -> poster["media_info"] = info.map { (it as Map<*, *>).let { m -> mapOf("child_id" to m["child_id"], "media_id" to m["media_id"]) } } }
            emptyMap<String, Any>()
        }
        route("GET", "/app/v2/poster/") {
            val types = qs("poster_type")
            val mine = children.keys.filter { memberOf(it, uid) != null }
            for (c in mine) {
                // a monthly poster for each month of the album with photos: its first photos by shoot time, one a slot
                for ((month, list) in photosByMonth(c, uid)) poster("$c-$month", "monthly_9_square", listOf(c),
                    list.take(slots("monthly_9_square")).map { c to it }, children[c]!!["name"] as String, mapOf("month" to monthTitle(list.first())))
                // then and now: the newest photo beside the album's photos taken on the same day of an earlier year
                val photos = photosByMonth(c, uid).values.flatten()
                val newest = photos.lastOrNull()
                val thenPhoto = newest?.let { n -> photos.firstOrNull { sameDay(it, n) && year(it) < year(n) } }
                if (thenPhoto != null) poster("$c-same-${newest["media_id"]}", "last_same_date", listOf(c), listOf(c to thenPhoto, c to newest),
                    children[c]!!["name"] as String, mapOf("years" to (year(newest) - year(thenPhoto)).toString()))
            }
            // two albums side by side: the first photo of each
            for ((a, b) in mine.sorted().zipWithNext()) {
                val first = listOf(a, b).map { c -> c to photosByMonth(c, uid).values.flatten().firstOrNull() }
                if (first.all { it.second != null }) poster("$a-$b-two", "diff_two_child", listOf(a, b), first.map { it.first to it.second!! },
                    "${children[a]!!["name"]} & ${children[b]!!["name"]}", emptyMap())
            }
            val shown = posters.values.filter { p -> (p["child_ids"] as List<*>).all { it in mine } && (types.isEmpty() || p["poster_type"] in types) }
            page(shown.sortedBy { (it["cursor"] as String).removePrefix("c").toLong() }, q("cursor"), q("to"), q("limit")?.toInt() ?: 20, "poster") { p ->
                p.filterKeys { it != "media_info" && it != "modified" } + ("media_ids" to p["media_info"]) }
        }
        route("GET", "/app/v2/mv_box/") {
            // an MV for each album and month with media: the month's media in shoot order, three seconds each, to the first music
            val mine = children.keys.filter { memberOf(it, uid) != null }
            val shown = mine.flatMap { c ->
                visibleMedia(c, uid, "ok").groupBy { month(it) }.map { (month, list) ->
                    val theme = themes.firstOrNull { it["id"] == "mv-$c-$month" } ?: mutableMapOf<String, Any?>("id" to "mv-$c-$month", "cursor" to id("c")).also { themes.add(it) }
                    val sorted = list.sortedBy { (it["shoot_time"] as? Number)?.toLong() ?: 0L }
                    theme + ("template" to mapOf("version" to "1", "setting" to mapOf("dst_resolution" to listOf(720, 1280),
                        "title" to "${children[c]!!["name"]} ${monthTitle(sorted.first())}", "mv_desc" to "${sorted.size}",
                        "music_type" to bgms.first()["music_type"]), "video_timeline" to sorted.map { m ->
                        mapOf("media_id" to m["media_id"], "url" to m["file_url"], "cover_url" to m["cover_url"], "file_type" to m["file_type"],
                            "type" to if (kind(m) == "video") "video" else "image", "media_info" to mapOf("width" to m["width"], "height" to m["height"]),
                            "start_time" to 0, "duration" to 3, "transition" to mapOf("type" to "fade", "duration" to 0.5), "animation" to mapOf("type" to "zoom"))
                    }))
                }
            }
            page(shown.sortedBy { (it["cursor"] as String).removePrefix("c").toLong() }, q("cursor"), q("to"), q("limit")?.toInt() ?: 20, "mv") { it }
        }
        route("GET", "/app/v1/mv_box/music/") { uid; bgms }
        route("GET", "/app/v1/mv_box/pop") {
            uid; floatingWindow ?: throw Fail(404, "no pop", "no floating window")
        }

        // activities, app versions, config
        route("GET", "/app/v1/banner/") { mapOf("banners" to banners.toList()) }
        route("GET", "/app/v1/activity/conf2/") { activity ?: throw Fail(404, "no activity", "no activity running") }
        route("POST", "/app/v1/activity/share_mv_get_vip") {
            // the reward for sharing an MV is given once a user
            if (!mvShareRewards.add(uid)) throw Fail(400, "rewarded", "the reward for sharing an MV was given already")
            mapOf("toast_msg" to "A VIP ticket for sharing an MV: ${tickets[issueVipTicket(uid)]!!["ticket_name"]}")
        }
        route("GET", "/app/v1/activity/tips") { requireMember(need("child_id"), uid); activityTips[need("show_page")] ?: emptyMap<String, Any>() }
        route("GET", "/app/v1/activity/entrance/{name}") { mapOf("url" to "https://main.example/activity/${params["name"]}") }
        route("GET", "/app/v1/versions/") { HashMap(latestApp) }
        route("GET", "/app/v1/config/") {
            mapOf("MEDIA_COMMENT_MAX_LENGTH" to 500, "MEDIA_DESC_MAX_LENGTH" to 500, "CHILD_NAME_MAX_LENGTH" to 20, "MEMBER_NAME_MAX_LENGTH" to 20,
                "USER_NAME_MAX_LENGTH" to 20, "ENABLE_PC_VERSION" to false, "ENABLE_SPRING_FESTIVAL_SHARE_STYLE" to false,
                "ANDROID_VIDEO_COMPRESSION_OPEN" to true, "ANDROID_PHOTO_COMPRESSION_OPEN" to true, "ANDROID_YIDUN_LOGIN" to false,
                "ANDROID_MEDIA_CACHE_MIN_VERSION" to 8, "POP_MSG_DURATION" to 3)
        }
        route("GET", "/app/v1/config/android") { HashMap(androidConfig) }
        route("GET", "/app/v1/region_codes") {
            mapOf("country_codes" to listOf(mapOf("code" to "86", "name_cn" to "中国", "first_pinyin" to "Z", "type" to "hot"),
                mapOf("code" to "852", "name_cn" to "中国香港", "first_pinyin" to "Z", "type" to "hot"),
                mapOf("code" to "1", "name_cn" to "美国", "first_pinyin" to "M")))
        }
        route("GET", "/app/v1/ping") { emptyMap<String, Any>() }

        // widgets and splash screens: the latest media of the user's albums
        // a widget set to no album in particular (no child_ids) shows all the user's albums
        route("GET", "/app/v2/widget/") {
            mapOf("media" to qs("child_ids").ifEmpty { children.keys.toList() }.filter { memberOf(it, uid) != null }.flatMap { c -> visibleMedia(c, uid, "ok").takeLast(5).map { m ->
                mapOf("child_info" to mapOf("child_id" to c, "child_name" to children[c]!!["name"], "birthday" to children[c]!!["birthday"], "album_type" to children[c]!!["album_type"]),
                    "file_url" to m["file_url"], "file_url_token" to secret().also { fileTokens[it] = m["file_url"] as String }, "media_desc" to m["media_desc"], "media_id" to m["media_id"],
                    "shoot_time_local" to m["shoot_time_local"], "face_region" to null) } })
        }
        route("GET", "/app/v1/splash_screen/") {
            mapOf("media" to qs("child_ids").filter { memberOf(it, uid) != null }.flatMap { c -> visibleMedia(c, uid, "ok").filter { kind(it) == "photo" }.takeLast(3).map { m ->
                mapOf("child_info" to mapOf("child_id" to c, "child_name" to children[c]!!["name"], "birthday" to children[c]!!["birthday"], "album_type" to children[c]!!["album_type"]),
                    "file_url" to m["file_url"], "media_id" to m["media_id"], "width" to m["width"], "height" to m["height"],
                    "file_time_local" to m["file_time_local"], "shoot_time_local" to m["shoot_time_local"]) } })
        }

        // push, feedback
        route("POST", "/app/v1/push/subscribe") { pushRegIds.getOrPut(uid) { mutableSetOf() }.add(need("regid")); emptyMap<String, Any>() }
        route("POST", "/app/v1/push/unsubscribe") { pushRegIds[uid]?.remove(need("regid")); emptyMap<String, Any>() }
        route("GET", "/app/v1/feedback/token/") { feedbackReplies[uid]?.forEach { it["read"] = true }; mapOf("FB-Authorization" to secret().also { feedbackTokens.add(it) }) }
        // the feedback service (feedback.example): a file-picker upload token for a feedback token's holder
        route("GET", "/v1/filepicker/token/") {
            if (req.header("fb-authorization") !in feedbackTokens) throw Fail(401, "unauthorized", "bad feedback token")
            mapOf("token" to secret().also { uploadTokens[it] = "feedback" to "public" })
        }

        // VIP tickets and orders: tickets are issued and orders paid only by a test's own call
        // the user's unused tickets, offered to each of the listed albums
        route("GET", "/app/v1/vip/tickets") {
            val unused = tickets.values.firstOrNull { it["uid"] == uid && it["child_id"] == null }
            qs("child_ids").filter { memberOf(it, uid) != null && unused != null }
                .associateWith { unused!!.filterKeys { k -> k in setOf("type", "ticket_id", "ticket_offer_id", "ticket_name", "remind_content") } }
        }
        route("POST", "/app/v1/vip/ticket/bind") {
            val childId = need("child_id"); requireMember(childId, uid)
            val ticket = (s("ticket_id") ?: s("ticket_offer_id"))?.let { tickets[it] }?.takeIf { it["uid"] == uid }
                ?: if (s("ticket_id") != null) throw Fail(400, "ticket not exist", "no such ticket") else throw Fail(400, "ticket offer record not exist", "no such ticket offer")
            if (ticket["child_id"] != null) throw Fail(400, "ticket used", "this ticket has already been used")
            ticket["child_id"] = childId
            grantVip(childId, (ticket["days"] as Number).toLong())
            mapOf("pop_msg" to null)
        }
        route("POST", "/app/v1/order/") {
            val childId = need("child_id"); requireMember(childId, uid)
            val orderId = id("o")
            orders[orderId] = mutableMapOf("order_id" to orderId, "pay_id" to id("p"), "order_type" to "vip", "child_id" to childId,
                "sku_id" to s("sku_id"), "num" to (body["num"] ?: 1), "pay_method" to s("pay_method"), "uid" to uid, "pay_status" to "unpaid")
            // the pay SDK's parameters under the key the app reads for the chosen channel: Alipay's order string
            // ("alipay_params"), WeChat's pay request as the JSON WePayPolicy reads ("weixinpay_params")
            val payId = orders[orderId]!!["pay_id"]
            orders[orderId]!!.filterKeys { it != "uid" && it != "pay_status" } + ("${s("pay_method")}_params" to
                if (s("pay_method") == "weixinpay") json.toJson(mapOf("appid" to "wx-stand-in", "partnerid" to "stand-in", "prepayid" to payId,
                    "noncestr" to secret(), "timestamp" to now().toString(), "package" to "Sign=WXPay", "sign" to secret()))
                else "order_id=$orderId&pay_id=$payId&sku_id=${s("sku_id")}&num=${orders[orderId]!!["num"]}")
        }
        route("GET", "/app/v1/order/{order_id}") {
            val order = orders[params["order_id"]]?.takeIf { it["uid"] == uid } ?: throw Fail(400, "invalid_order_id", "no such order")
            mapOf("pay_status" to order["pay_status"])
        }
    }

    // ---- upload host: plain upload and tus (create, HEAD offset, PATCH chunk), files on files.example ----

    private fun upload(req: Request): Reply {
        if (req.method != "POST" || !req.path.endsWith("/file/new/") && !req.path.endsWith("/file/new"))
            return Reply(404, ByteArray(0), null)
        val (_, privacy) = uploadTokens[req.header("authorization")] ?: return Reply(401, "{\"error\":\"bad upload token\"}".toByteArray(), "application/json")
        val fileId = id("f") + secret().substring(0, 8)
        val url = "https://files.example/file/$fileId"
        if (privacy == "private") privateFiles.add(fileId)
        val length = req.header("upload-length")
        if (req.header("tus-resumable") != null && length != null) {
            files[fileId] = ByteArray(0)
            tusLength[fileId] = length.toLong()
            return Reply(201, ByteArray(0), null, mapOf("Location" to url, "Tus-Resumable" to "1.0.0"))
        }
        files[fileId] = req.body
        return Reply(200, json.toJson(mapOf("url" to url, "fsize" to req.body.size)).toByteArray(), "application/json")
    }

    private val tusLength = ConcurrentHashMap<String, Long>()

    /** The public files the app names (poster art, Time tab samples, blessing backgrounds, music): solid images, and silence for sounds. */
    init {
        val images = listOf("poster-bg", "poster-slot", "poster-qr", "header-image", "sample-poster", "blessing-1", "blessing-2", "blessing-3",
            "617b5ee32d3b3ba1bd7fefd8PIDWwMUX03", "617ba3ab885f1d92e67859e0NYuSlIet03", "617ba3ce2e5a0e69ce74d4fa8RoYIRGC03", "617ba3f14ae863b83d7509a84WGP41iX03",
            "617ba40bfda5b1351fc02c8f2WGgc7Rc03", "60f0ee222786fd8b65f8b93ePBuph79h03", "60f0eeae2786fd8ba8559febYQK7tSh903", "60f0f3257f9d2a301e23ce87zVZrKI1203",
            "60f0f3a0a7f2522fee475692095BGfYL03", "60f0f40996dee419c1a3467eKZelp2h003", "60f0f4776f049437bf8fa540FJv8msJ403", "60f0f581143cfa5633c1d498gVKr64ff03",
            "60f0f5d596dee435b649857bi0K4rbZ403", "60f0f61e8b742724e3158c3aVYuxk2c703", "60f0f65d143cfa4d9fcada32bI45s5La03", "60f0f92b5e602780be780970CUSLjCXd03",
            "60f0f9636f049471cde163d1IZxLNF6M03", "60f0f9ac5e602754ea296d08XuARI4QJ03", "60f0f9ea143cfa9eb6848206drUpQTAN03", "60f0fa1d2786fd57d3654612kDBjWw1203",
            "60f0fa4d5e602754ea297062C5Od10BK03", "60f0fa7d8b74272d3b930f4auzZrCXYT03", "60f0faa9143cfa9eb68484caLYpKMC2X03", "6188bec835a74b044cc04a8bcXWla6ei03",
            "6188bedc7c3c4d24ef353f64BqYbtMTY03")
        images.forEachIndexed { i, name ->
            val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, 0x303030 + i * 0x050403)
            files[name] = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        }
        for (name in listOf("bgm-warm", "61666d4b63d793827ade5e26e0cbt11e03")) files[name] = silence(8000)
    }

    /** A mono 8 kHz 8-bit WAV of the given number of samples. */
    private fun silence(samples: Int): ByteArray = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + samples); put("WAVEfmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
        putInt(8000); putInt(8000); putShort(1); putShort(8); put("data".toByteArray()); putInt(samples)
        repeat(samples) { put(0x80.toByte()) }
    }.array()

    private fun file(req: Request): Reply {
        val fileId = req.path.removePrefix("/file/").removePrefix("/pub/file/").removeSuffix("/info")
        val bytes = files[fileId] ?: return Reply(404, ByteArray(0), null)
        // a private file's bytes need a media token; its /info (size, cover) is the upload host's answer to the uploader
        if (req.method == "GET" && !req.path.endsWith("/info") && fileId in privateFiles && req.header("authorization")?.let { fileTokens[it] }?.endsWith("/$fileId") != true)
            return Reply(403, ByteArray(0), null)
        return when {
            req.method == "HEAD" -> Reply(200, ByteArray(0), null, mapOf("Upload-Offset" to bytes.size.toString(), "Tus-Resumable" to "1.0.0"))
            req.method == "PATCH" -> {
                if (uploadTokens[req.header("authorization")] == null) return Reply(401, ByteArray(0), null)
                if (req.header("upload-offset")?.toLongOrNull() != bytes.size.toLong()) return Reply(409, ByteArray(0), null)
                val joined = bytes + req.body
                if (joined.size > (tusLength[fileId] ?: Long.MAX_VALUE)) return Reply(413, ByteArray(0), null)
                files[fileId] = joined
                Reply(204, ByteArray(0), null, mapOf("Upload-Offset" to joined.size.toString(), "Tus-Resumable" to "1.0.0"))
            }
            req.path.endsWith("/info") -> {
                val info = mutableMapOf<String, Any?>("fsize" to bytes.size, "format" to mapOf("size" to bytes.size))
                imageSize(bytes)?.let { info["size"] = it }
                if (req.query.containsKey("vCover")) info["vCover"] = "https://files.example/file/$fileId"
                Reply(200, json.toJson(info).toByteArray(), "application/json")
            }
            else -> Reply(200, bytes, contentType(bytes))
        }
    }

    private fun contentType(bytes: ByteArray) = when {
        bytes.size > 8 && bytes[0] == 0x89.toByte() && bytes[1] == 'P'.code.toByte() -> "image/png"
        bytes.size > 3 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() -> "image/jpeg"
        else -> "application/octet-stream"
    }

    /** Width and height of a PNG (IHDR) file, else null. */
    private fun imageSize(bytes: ByteArray): List<Int>? {
        if (contentType(bytes) != "image/png" || bytes.size < 24) return null
        fun int(at: Int) = (0 until 4).fold(0) { acc, i -> (acc shl 8) or (bytes[at + i].toInt() and 0xFF) }
        return listOf(int(16), int(20))
    }
}
