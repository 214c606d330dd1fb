package com.netease.boo.ui

import android.os.Looper
import android.view.View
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContextHolder
import unnamed.AppPreferences
import unnamed.CallResult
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

    private fun launchMain(): MainActivity = StartApp.shown(StartApp.launch()) as MainActivity

    @Test
    fun splashWithTokenOpensMainAndTabsSwitch() {
        login("13800000101")
        val main = launchMain()
        assertEquals(MainActivity.MainTab.HOMEPAGE, main.currentTab)
        main.findViewById<View>(R.id.userTabTextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity.MainTab.USER, main.currentTab)
        assertTrue(main.meFragment.requireView().isShown)
    }
}
