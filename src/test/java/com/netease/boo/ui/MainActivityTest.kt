package com.netease.boo.ui

import android.os.Looper
import android.view.View
import java.time.Duration
import com.netease.boo.StartApp
import com.netease.boo.core.Application
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.stub.StubServer
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContextHolder
import unnamed.AppPreferences
import unnamed.CallResult
import unnamed.MediaCacheRepository
import unnamed.PhotoGridStyle
import unnamed.SmsServiceProxy
import unnamed.SuccessResult
import unnamed.UserApi

/** The main screen, reached from the app's start by a user who logged in on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = StubServer.backend

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = app
        Application.appContext = app
        StubServer.start()
    }

    /** SMS login through the app's own calls; the session is saved as the login screen saves it. */
    private fun login(mobile: String) = runBlocking {
        AppPreferences.isFirstUseApp
        AppPreferences.showUSPPTimeMillis
        AppPreferences.isFirstUseApp = false
        AppPreferences.showUSPPTimeMillis = System.currentTimeMillis()
        SmsServiceProxy.sendSms(SmsReq(mobile, "86", "login"))
        val login = CallResult.request { UserApi.loginViaSms(LoginViaSmsReq(mobile, backend.smsCodes[mobile]!!, "86")) }
        (login as SuccessResult).data.data.saveLoginData()
    }

    /** A tap as a user makes it: the app's click listeners drop taps closer than 200 ms apart. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launchMain(): MainActivity = StartApp.shown(StartApp.launch()) as MainActivity

    @Test
    fun splashWithTokenOpensMainAndTabsSwitch() {
        login("13800000101")
        val main = launchMain()
        assertEquals(MainActivity.MainTab.HOMEPAGE, main.currentTab)
        tap(main.findViewById(R.id.userTabTextView))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity.MainTab.USER, main.currentTab)
        assertTrue(main.meFragment.requireView().isShown)
    }

    @Test
    fun chosenGridLayoutIsKeptForTheUser() {
        login("13800000102")
        val main = launchMain()
        tap(main.findViewById(R.id.userTabTextView))
        tap(main.findViewById(R.id.mediaArrangeTypeTextView))
        val arrange = Robolectric.buildActivity(MediaArrangeTypeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        tap(arrange.get().findViewById(R.id.nineSquareMediaArrangeLayout))
        arrange.pause()
        val uid = AppPreferences.user!!.id
        assertEquals("nine_square", AppPreferences.mediaArrangeTypes!![uid])
        assertEquals(PhotoGridStyle.NineSquare, MediaCacheRepository.getLayout(uid, null))
    }
}
