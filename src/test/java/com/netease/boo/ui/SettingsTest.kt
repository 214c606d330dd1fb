/*
 * Tests the Settings and About screens under Robolectric against one shared stub backend. Each
 * test starts with the ignored-update version cleared, 4.27.60 published as the current release
 * and a phone user logged in. Private helpers walk from Main's Me tab to Settings and then to
 * About. Each step taps a view, reads the intent that activity started and builds the next
 * activity from it. The tests cover cache clearing, Settings' rows and switches, About's pages,
 * and the update check's download, failure, up-to-date and put-off paths.
 */
package com.netease.boo.ui

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.core.Application
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.accessPwd.ManageAccessPasswordActivity
import com.netease.boo.ui.login.LoginFlowTest.Companion.waitUntil
import com.netease.qin.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.LatestAppChecker
import unnamed.TimePosterRepository
import unnamed.TimeThemeRepository

/** Settings from the Me tab, About and its pages, and the update check from About's version row. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val backend = StubServer.backend

    @Before
    fun start() {
        StandInUser.start()
        AppPreferences.ignoreUpdateVersionCode = null
        // This publish sets the baseline build: the up-to-date test expects its name in the toast,
        // and the update tests publish higher version codes.
        backend.publishApp(40270060, "4.27.60", ByteArray(0))
        StandInUser.app("13900000061")
    }

    /**
     * Advancing the main looper one second before the click lets pending delayed work run, and
     * idling after it runs what the click posted, so the asserts see its effects.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    /**
     * Reading nextStartedActivity consumes that intent, so each call sees a fresh one. The call
     * throws if nothing was started or if the component is another class, and the new activity is
     * built from the same intent so its extras reach it.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Main's Me tab, then its settings row. */
    private fun settings(): SettingActivity {
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main, R.id.userTabTextView)
        tap(main, R.id.settingTextView)
        return next(main, SettingActivity::class.java)
    }

    private fun about(): AboutPeekabooActivity = settings().let { tap(it, R.id.aboutPeekabooTextView); next(it, AboutPeekabooActivity::class.java) }

    @Test
    fun clearingTheCacheEmptiesEachCacheAndShowsTheSizeAgain() {
        // Each of the three cache directories gets a 2048-byte file, so the shown size starts
        // above the zero reading the test later expects.
        val imageCache = File(Application.appContext.cacheDir, "image_manager_disk_cache")
        val caches = listOf(TimeThemeRepository.bgmDir, TimePosterRepository.cacheDir, imageCache)
        caches.forEach { it.mkdirs(); File(it, "cached").writeBytes(ByteArray(2048)) }
        val settings = settings()
        val size = settings.findViewById<TextView>(R.id.cacheVolumeTextView)
        waitUntil { size.text.toString() != "0.0 KB" }

        tap(settings, R.id.cacheManagementTextView)
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton))
        waitUntil { ShadowToast.getTextOfLatestToast() == "清理成功" }
        assertEquals("0.0 KB", size.text.toString())
        // Walks each directory tree and fails, naming that directory's path, if any seeded file
        // called cached remains; the directories themselves may stay.
        caches.forEach { assertTrue(it.path, it.walk().none { f -> f.isFile && f.name == "cached" }) }
    }

    @Test
    fun eachRowOpensItsScreenAndTheSwitchesFollowTheirSettings() {
        // the system's switch for the app's notifications is off
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val settings = settings()
        assertEquals(false, settings.findViewById<Switch>(R.id.notificationSwitch).isChecked)
        // Each row's started intent is consumed right after its tap, so the next row's assert
        // reads only its own intent.
        mapOf(R.id.accountManagementTextView to AccountManageActivity::class.java,
            R.id.accessPwdManagementTextView to ManageAccessPasswordActivity::class.java,
            R.id.aboutPeekabooTextView to AboutPeekabooActivity::class.java,
            R.id.sdkTextView to LicenseActivity::class.java).forEach { (row, screen) ->
            tap(settings, row)
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component!!.className)
        }
        tap(settings, R.id.notificationLayout)
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(settings).nextStartedActivity.action)

        // Reading the current value first lets the test pass from either start: one tap must flip
        // both the stored preference and the switch.
        val sound = AppPreferences.isVolumeConfiguration
        tap(settings, R.id.volumeSetLayout)
        assertEquals(!sound, AppPreferences.isVolumeConfiguration)
        assertEquals(!sound, settings.findViewById<Switch>(R.id.volumeManagementSwitch).isChecked)
    }

    @Test
    fun aboutsRowsOpenTheirPages() {
        val about = about()
        // All three rows open the same page activity; the title extra must match the row's own
        // visible text, and the url extra must match that row's page.
        mapOf(R.id.userAgreementTextView to "https://app.example/html/agreement/yonghuxieyi.html",
            R.id.privacyPolicyTextView to "https://app.example/html/agreement/all.html",
            R.id.icpTextView to "https://beian.miit.gov.cn/").forEach { (row, url) ->
            tap(about, row)
            val page = next(about, LicenseActivity::class.java)
            assertEquals(about.findViewById<TextView>(row).text.toString(), page.intent.getStringExtra("title"))
            assertEquals(url, page.intent.getStringExtra("url"))
        }
    }

    @Test
    fun aNewerVersionIsDownloadedFromTheStandInAndHandedToTheInstaller() {
        // The bytes cycle through all 256 byte values, so the final content compare catches a
        // shortened or reordered download.
        val apk = ByteArray(50_000) { it.toByte() }
        backend.publishApp(40280000, "4.28.0", apk, "faster")
        // the phone's package installer
        val installer = ComponentName("installer", "installer.Install")
        // An activity that takes ACTION_VIEW of the package-archive type in the default category
        // is registered, so an install intent of that type resolves in this package manager.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply { addActivityIfNotPresent(installer)
            addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive").apply { addCategory(Intent.CATEGORY_DEFAULT) }) }
        val about = about()
        tap(about, R.id.updateVersionTextView)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 4.28.0", dialog.findViewById<TextView>(R.id.appUpdateTitleTextView).text.toString())
        assertEquals("可更新至 4.28.0", about.findViewById<TextView>(R.id.versionNameTextView).text.toString())

        tap(dialog.findViewById<View>(R.id.positiveButton))
        var started: Intent? = null
        // Each poll advances the main looper a second and then consumes the next started intent,
        // stopping at the first non-null one, which is kept for the checks below.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); started = shadowOf(about).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals("application/vnd.android.package-archive", started!!.type)
        val file = File(Application.appContext.filesDir, "release_apk/peekaboo_latest.apk")
        // The intent holds a file-provider content URI under release_apk, and the file at that
        // relative path in filesDir must contain exactly the published bytes.
        assertEquals("content://com.netease.qin.file_provider/release_apk/peekaboo_latest.apk", started!!.data.toString())
        assertTrue(apk.contentEquals(file.readBytes()))
    }

    @Test
    fun aDownloadThatFailsLeavesTheDialogReadyToTryAgain() {
        backend.publishApp(40280002, "4.28.2", ByteArray(10))
        backend.files.remove("app-40280002.apk")
        val about = about()
        tap(about, R.id.updateVersionTextView)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val update = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.positiveButton)
        tap(update)
        waitUntil { ShadowToast.getTextOfLatestToast() == "网络错误，下载失败" }
        // After the failure toast the update button must be enabled again and no intent started,
        // so the same dialog can retry.
        assertTrue(update.isEnabled)
        assertEquals(null, shadowOf(about).nextStartedActivity)
    }

    @Test
    fun withNoNewerVersionTheRowSaysItIsTheLatest() {
        val about = about()
        tap(about, R.id.updateVersionTextView)
        waitUntil { ShadowToast.getTextOfLatestToast() == "已是最新版本 4.27.60" }
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aVersionTheUserPutOffIsNotOfferedAgainUnlessAsked() {
        backend.publishApp(40280001, "4.28.1", ByteArray(10))
        val about = about()
        tap(about, R.id.updateVersionTextView)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val first = ShadowDialog.getLatestDialog()
        tap(first.findViewById<View>(R.id.negativeButton))
        assertEquals(40280001, AppPreferences.ignoreUpdateVersionCode)
        assertTrue(!first.isShowing)

        // a check nobody asked for passes over the put-off version
        var passed = false
        // Runs the checker directly and waits for it; the first callback must run, and the latest
        // dialog must still be the dismissed one, so no new dialog opened.
        runBlocking { LatestAppChecker({ passed = true }, null, false, about).check() }
        assertTrue(passed)
        assertEquals(first, ShadowDialog.getLatestDialog())
        // asked for from About, it is offered again
        tap(about, R.id.updateVersionTextView)
        // A tap from About offers the put-off version again, so a new dialog replaces the first
        // one as the latest.
        waitUntil { ShadowDialog.getLatestDialog() != first }
        assertNotEquals(first, ShadowDialog.getLatestDialog())
    }
}
