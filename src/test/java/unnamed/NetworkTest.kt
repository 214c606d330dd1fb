/*
 * Exercises the app's network objects against StubServer.backend, which records each request it
 * receives. Every test starts a session with StandInUser and logs in with its own mobile number.
 * The tests then check the token header, the error mapping, logout on an unauthorized reply, the
 * parsing of child and member replies into the app's types, and an upload fetched back from the
 * file host.
 */
package unnamed

import com.netease.boo.StandInUser
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.Relation
import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.InvitationReq
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's network objects against the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val backend = StubServer.backend
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = StandInUser.start()

    /** SMS login as the login screen does it; the session is saved as the app saves it. */
    private fun login(mobile: String) = StandInUser.login(mobile).token

    @Test
    fun loggedInCallCarriesTokenAndOtherHostDoesNot() = runBlocking {
        val token = login("13800000001")
        val result = CallResult.request { UserApi.getUserInfo() }
        assertEquals("13800000001", (result as SuccessResult).data.data.user!!.mobile)
        assertEquals("Pkb $token", backend.received.last().header("Authorization"))

        // A hand-built call to another host through the same client; the last recorded request
        // must carry no Authorization header.
        ServiceFactory.client.newCall(okhttp3.Request.Builder().url("https://service.example/app/v1/user/info").build()).execute().close()
        assertEquals("service.example", backend.received.last().host)
        assertNull(backend.received.last().header("Authorization"))
    }

    @Test
    fun errorPayloadFailsAndUnauthorizedLogsOut() = runBlocking {
        SmsServiceProxy.sendSms(SmsReq("13800000002", "86", "login"))
        // Sent after an SMS request, with the code 000000; the error reply must become
        // ApiResult.NotOK carrying the server's code.
        val wrongCode = CallResult.request { UserApi.loginViaSms(LoginViaSmsReq("13800000002", "000000", "86")) }
        assertEquals("invalid smscode", (wrongCode as ApiResult.NotOK).code)
        login("13800000002")
        assertEquals(false, AppPreferences.unauthorized)

        // The server does not know this token, so the reply must map to "unauthorized", the saved
        // token must be cleared, the flag set and the launcher activity started.
        AppPreferences.token = "expired"
        val expired = CallResult.request { ChildApi.fetchChildrenInfo() }
        assertEquals("unauthorized", (expired as ApiResult.NotOK).code)
        assertNull(AppPreferences.token)
        assertTrue(AppPreferences.unauthorized)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals(launcher?.component, shadowOf(app).nextStartedActivity?.component)
    }

    @Test
    fun albumAndMemberRepliesParseIntoTheAppsTypes() = runBlocking {
        login("13800000004")
        // A birth of 1500000000 comes back as birthMills 1500000000000, times 1000, and "dad"
        // comes back as Relation.FATHER; the permissions parse to UPLOAD and MEMBER_MODIFY.
        val created = ChildApi.createChild(ChildCreation("Kid", 1, 1500000000L, 1, "dad")).body()!!.data
        assertEquals(listOf(MemberRole.UPLOAD, MemberRole.MEMBER_MODIFY), created.permissions)
        // single() fails the test unless the reply lists exactly one child.
        val child = ChildApi.fetchChildrenInfo().body()!!.data.children!!.single().toChild()!!
        assertEquals(listOf(created.childId, ConfirmStatus.CONFIRMED, Relation.FATHER, 1500000000000L),
            listOf(child.id, child.status, child.memberType, child.birthMills))

        MemberApi.inviteMember(created.childId, InvitationReq(2, "mum", ShareChannel.WECHAT)).body()!!
        // The creator is the one confirmed member, and the invitee, not yet registered, is the one
        // unregistered member, read as Relation.MATHER.
        val members = MemberApi.getMembersByChildIds(listOf(created.childId), false).body()!!.data.single()
        assertEquals(Relation.FATHER, members.confirmedMembers.single().toMember()!!.type)
        assertEquals(Relation.MATHER, members.unregisterMembers.single().toMember().type)
    }

    @Test
    fun uploadedFileCanBeFetchedFromFileHost() = runBlocking {
        login("13800000003")
        val uploadToken = UploadApi.requestUploadToken(TokenTypeReq(Visibility.PUBLIC)).body()!!.data.token
        val bytes = ByteArray(40000) { (it % 251).toByte() }
        val progress = mutableListOf<Long>()
        // The upload reports progress through seekTo; the last report must equal the full 40000
        // bytes.
        val controller = object : PlaybackController {
            override suspend fun isReady() = false
            override suspend fun seekTo(seekMicro: Long) { progress.add(seekMicro) }
        }
        val response = FilePickerClient("peekaboo-pub").upload(uploadToken, bytes.inputStream(), controller)!!
        assertEquals(40000L, progress.last())
        val url = ResponseParser.parse(response).url
        assertTrue(url.startsWith("https://files.example/"))
        // The file is fetched from the returned url with timeouts of 5000 and must match the
        // uploaded bytes exactly.
        assertArrayEquals(bytes, HttpRequests.request(url, emptyMap(), 5000, 5000)!!.data)
    }
}
