/*
 * Tests the startup-cover child selection reached from Settings. Setup turns the cover on with no
 * children chosen and a default config, then logs a user in. It creates two children only when the
 * account has none and waits for the children repository to load. The child ids are kept sorted by
 * name, so kids[0] is Ann's and kids[1] is Bob's. The tests tap rows in the selection list and
 * check the per-user stored ids, the confirm dialog for dropping the last child, and the Settings
 * row hidden by server config.
 */
package com.netease.boo.ui

import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.model.config.AndroidConfig
import com.netease.boo.model.config.SplashScreenConfig
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.ui.login.LoginFlowTest.Companion.waitUntil
import com.netease.qin.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.ChildrenRepository

/** The startup-cover setting, from Settings' row: which children's photos the cover shows, or none. */
@RunWith(RobolectricTestRunner::class)
class SplashSettingTest {
    /**
     * The logged-in user's id, the key of the per-user preference maps the tests assert on.
     */
    private lateinit var uid: String
    private lateinit var kids: List<String>

    @Before
    fun start() {
        StandInUser.start()
        AppPreferences.usingSplashScreen = true
        AppPreferences.supportedSplashScreenChildIds = null
        AppPreferences.androidConfig = AndroidConfig()
        uid = StandInUser.app("13900000062").id
        runBlocking {
            // Children are only created when the account has none, so the account is never given a
            // second pair.
            if (ChildApi.fetchChildrenInfo().body()!!.data.children.isNullOrEmpty()) {
                listOf("Ann", "Bob").forEach { ChildApi.createChild(ChildCreation(it, 1, 0)) }
            }
        }
        val loaded = ChildrenRepository.loadChildren()
        waitUntil { loaded.isCompleted }
        // Sorting by name fixes the index order whatever order the repository returns: index 0 is
        // Ann, index 1 is Bob.
        kids = ChildrenRepository.getChildrenCopy().sortedBy { it.name }.map { it.id }
    }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun settings(): SettingActivity {
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById(R.id.userTabTextView))
        tap(main.findViewById(R.id.settingTextView))
        return Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Idles the looper so the list has bound its rows, then returns the first attached row whose
     * name text matches; first() throws if no row on screen matches.
     */
    private fun row(list: RecyclerView, name: String): View {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.childNameTextView).text == name }
    }

    @Test
    fun aChildLeftOutOfTheCoverIsNotAskedForAgain() {
        val settings = settings()
        tap(settings.findViewById(R.id.splashScreenLayout))
        val controller = Robolectric.buildActivity(SplashScreenSettingActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.childrenSelectionRecyclerView)
        tap(row(list, "Ann"))
        // With nothing stored, tapping Ann stores only Bob's id under this user, so the selection
        // begins with both children and the tap removes Ann.
        assertEquals(mapOf(uid to listOf(kids[1])), AppPreferences.supportedSplashScreenChildIds)

        // leaving the screen drops the covers and fetches those of the children left
        AppPreferences.mediaSplashScreen = mapOf(uid to emptyList())
        // Pause, stop and destroy run the leave path: the stored covers become null at once and
        // are later refilled, which is why the test first sees null and then waits for a value.
        controller.pause().stop().destroy()
        assertEquals(null, AppPreferences.mediaSplashScreen)
        waitUntil { AppPreferences.mediaSplashScreen != null }
    }

    @Test
    fun leavingOutTheLastChildTurnsTheCoverOffOnceTheUserConfirms() {
        val settings = settings()
        tap(settings.findViewById(R.id.splashScreenLayout))
        val screen = Robolectric.buildActivity(SplashScreenSettingActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.childrenSelectionRecyclerView)
        tap(row(list, "Ann"))
        tap(row(list, "Bob"))
        // Unselecting Bob too would leave no child, so a dialog opens; its negative button
        // cancels, and Bob must stay both in the stored ids and among the adapter's selected
        // items.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton))
        assertEquals(mapOf(uid to listOf(kids[1])), AppPreferences.supportedSplashScreenChildIds)
        assertEquals(listOf(kids[1]), kids.filter { id -> (list.adapter as unnamed.ChildSelectAdapter).getSelectedItems().any { it.child.id == id } })

        tap(row(list, "Bob"))
        // Confirming this time turns the cover off completely: the switch is unchecked, the on
        // flag is false, the child map becomes null and the list is hidden.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton))
        assertEquals(false, screen.findViewById<Switch>(R.id.splashScreenSwitch).isChecked)
        assertEquals(false, AppPreferences.usingSplashScreen)
        assertEquals(null, AppPreferences.supportedSplashScreenChildIds)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun theRowIsHiddenWhenTheServerTurnsTheCoverOff() {
        // A server config with showSplashScreenServer false hides the Settings row, even though
        // setup turned the cover on locally.
        AppPreferences.androidConfig = AndroidConfig(splashScreen = SplashScreenConfig(showSplashScreenServer = false))
        assertEquals(View.GONE, settings().findViewById<View>(R.id.splashScreenLayout).visibility)
    }
}
