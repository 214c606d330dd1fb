package unnamed

import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.stub.StubServer
import com.netease.boo.util.web.model.ServerRequestParams
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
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
    fun start() {
        AppContextHolder.appContext = app
        StubServer.start()
    }

    /** SMS login through the app's client; the token is kept where the app keeps it. */
    private fun login(mobile: String): String = runBlocking {
        SmsServiceProxy.sendSms(SmsReq(mobile, "86", "login"))
        val form = FormBody.Builder().add("mobile", mobile).add("smscode", backend.smsCodes[mobile]!!).build()
        val body = ServiceFactory.client.newCall(Request.Builder().url("https://main.example/app/v1/sms/login/mo").post(form).build())
            .execute().body!!.string()
        JSONObject(body).getJSONObject("data").getString("login_token").also {
            AppPreferences.token = it
            AppPreferences.unauthorized = false
        }
    }

    @Test
    fun loggedInCallCarriesTokenAndOtherHostDoesNot() = runBlocking {
        val token = login("13800000001")
        val result = CallResult.request { ChildApi.fetchChildrenInfo() }
        assertTrue(result is SuccessResult)
        assertEquals("Pkb $token", backend.received.last().header("Authorization"))

        RequestUtil.request(ServerRequestParams("/app/v1/children/", "GET"))
        assertEquals("service.example", backend.received.last().host)
        assertNull(backend.received.last().header("Authorization"))
    }

    @Test
    fun errorPayloadFailsAndUnauthorizedLogsOut() = runBlocking {
        login("13800000002")
        val missing = CallResult.request { ChildApi.deleteChild("no-such-child") }
        assertEquals("permission denied", (missing as ApiResult.NotOK).code)
        assertEquals(false, AppPreferences.unauthorized)

        AppPreferences.token = "expired"
        val expired = CallResult.request { ChildApi.fetchChildrenInfo() }
        assertEquals("unauthorized", (expired as ApiResult.NotOK).code)
        assertNull(AppPreferences.token)
        assertTrue(AppPreferences.unauthorized)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals(launcher?.component, shadowOf(app).nextStartedActivity?.component)
    }

    @Test
    fun uploadedFileCanBeFetchedFromFileHost() = runBlocking {
        login("13800000003")
        val uploadToken = UploadApi.requestUploadToken(TokenTypeReq(Visibility.PUBLIC)).body()!!.data.token
        val bytes = ByteArray(40000) { (it % 251).toByte() }
        val progress = mutableListOf<Long>()
        val controller = object : PlaybackController {
            override suspend fun isReady() = false
            override suspend fun seekTo(seekMicro: Long) { progress.add(seekMicro) }
        }
        val response = FilePickerClient("peekaboo-pub").upload(uploadToken, bytes.inputStream(), controller)!!
        assertEquals(40000L, progress.last())
        val url = ResponseParser.parse(response).url
        assertTrue(url.startsWith("https://files.example/"))
        assertArrayEquals(bytes, HttpRequests.request(url, emptyMap(), 5000, 5000)!!.data)
    }
}
