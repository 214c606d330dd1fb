package com.netease.boo

import com.netease.boo.core.Application
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.stub.Request
import com.netease.boo.stub.StubServer
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import unnamed.AppContextHolder
import unnamed.AppFlags
import unnamed.AppPreferences
import unnamed.CallResult
import unnamed.SmsServiceProxy
import unnamed.SuccessResult
import unnamed.UserApi

/**
 * A user of the server stand-in calling its API with a token, as that user's phone would; and the
 * staging the tests share: the stand-in started, the app past its first use, its user logged in.
 */
class StandInUser(val token: String, val id: String) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    fun call(method: String, path: String, body: Map<String, Any?> = emptyMap(), query: Map<String, String> = emptyMap()): Map<String, Any?> {
        val reply = StubServer.backend.handle(Request("main.example", method, path, query.mapValues { listOf(it.value) },
            mapOf("authorization" to listOf("Pkb $token"), "content-type" to listOf("application/json")), json.toJson(body).toByteArray()))
        val answer = json.fromJson(String(reply.body)) as Map<String, Any?>
        check(answer["status"] == "ok") { "$method $path: $answer" }
        return answer["data"] as Map<String, Any?>
    }

    fun createAlbum(name: String, memberName: String) = call("POST", "/app/v1/children/", mapOf("name" to name, "member_name" to memberName))["child_id"] as String

    /** Asks to join the album and has its manager let this user in. */
    fun join(childId: String, memberName: String, manager: StandInUser) {
        val memberId = call("POST", "/app/v1/members/join_by_child_id", mapOf("child_id" to childId, "member_name" to memberName, "member_type" to 2))["member_id"]
        manager.call("POST", "/app/v1/members/approve", mapOf("member_id" to memberId))
    }

    /** Uploads photos of one batch; their ids. */
    fun upload(childId: String, count: Int, batch: String) = (1..count).map {
        call("POST", "/app/v1/media/", mapOf("child_ids" to listOf(childId), "file_url" to "https://files.example/file/$batch-$it.jpg",
            "file_type" to "image/jpeg", "width" to 40, "height" to 30, "client_media_id" to "$batch-$it", "batch_id" to batch,
            "shoot_time" to 1_600_000_000_000_000L + it, "shoot_time_local" to 1_600_000_000_000_000L + it, "file_time" to 1_600_000_000_000_000L,
            "file_time_local" to 1_600_000_000_000_000L, "file_duration" to 0, "file_size" to 10))["media_id"] as String
    }

    fun like(mediaId: String) = call("POST", "/app/v1/like", mapOf("media_id" to mediaId))["like_id"] as String

    companion object {
        /** A user signed in on the stand-in by SMS, on another phone. */
        @Suppress("UNCHECKED_CAST")
        fun other(mobile: String): StandInUser {
            val anonymous = StandInUser("", "")
            anonymous.call("POST", "/app/v1/sms/send", mapOf("mobile" to mobile))
            val login = anonymous.call("POST", "/app/v1/sms/login", mapOf("mobile" to mobile, "smscode" to StubServer.backend.smsCodes[mobile]))
            return StandInUser(login["login_token"] as String, (login["user"] as Map<String, Any?>)["id"] as String)
        }

        /** The app's context and the server stand-in, as each test starts them. */
        fun start() {
            val app = RuntimeEnvironment.getApplication()
            AppContextHolder.appContext = app
            Application.appContext = app
            StubServer.start()
        }

        /** The app past its first use (its guide and privacy notice seen), asking for no access password. */
        fun pastFirstUse() {
            // read before written: the app's start loads the preferences on another thread
            AppPreferences.isFirstUseApp; AppPreferences.showUSPPTimeMillis
            AppPreferences.isFirstUseApp = false
            AppPreferences.showUSPPTimeMillis = System.currentTimeMillis()
            AppPreferences.userAccessPwd = null
            AppFlags.enabled = false
        }

        /** An SMS login through the app's calls, the session saved as the login screen saves it. */
        fun login(mobile: String): StandInUser = runBlocking {
            SmsServiceProxy.sendSms(SmsReq(mobile, "86", "login"))
            val login = CallResult.request { UserApi.loginViaSms(LoginViaSmsReq(mobile, StubServer.backend.smsCodes[mobile]!!, "86")) }
            (login as SuccessResult).data.data.saveLoginData()
            StandInUser(AppPreferences.token!!, AppPreferences.user!!.id)
        }

        /** The app's user, logged in on the app past its first use. */
        fun app(mobile: String): StandInUser {
            pastFirstUse()
            return login(mobile)
        }
    }
}
