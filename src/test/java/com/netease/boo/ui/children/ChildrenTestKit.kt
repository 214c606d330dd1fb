package com.netease.boo.ui.children

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.ChildInfoActivity
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.login.LoginFlowTest.Companion.waitUntil
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ChildrenRepository
import java.time.Duration

/** What the children screens' tests share: users on the stand-in, the app's start, taps and screens opened. */
object ChildrenTestKit {
    val backend get() = StubServer.backend

    fun start() {
        StandInUser.start()
        StandInUser.pastFirstUse()
    }

    /** An SMS login through the app's own calls; the session is saved here as the login screen saves it. */
    fun login(mobile: String) = StandInUser.login(mobile).id

    /** The children are loaded as the app loads them after a login, then the app starts. */
    fun launchMain(): MainActivity {
        loadChildren()
        return StartApp.shown(StartApp.launch()) as MainActivity
    }

    fun loadChildren() = ChildrenRepository.loadChildren().let { loaded -> until { loaded.isCompleted } }

    /** The child's info screen, opened with the intent its callers build. */
    fun childInfo(childId: String): ChildInfoActivity {
        loadChildren()
        return open(ChildInfoActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChildInfoActivity::class.java).putExtra("arg_child_id", childId))
    }

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of [list] showing [text]. */
    fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    /** Taps the confirm button of the message dialog shown last. */
    fun confirmDialog() = tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton))

    /** A tap as a user makes it: the app's click listeners drop taps closer than 200 ms apart. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    /** Whether [from] has started a screen not yet taken with [next]. */
    fun started(from: Activity) = shadowOf(from).peekNextStartedActivity() != null

    /** The screen [from] started last, built and shown. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return open(type, intent)
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** Taps the done button of the bottom sheet shown on [activity]. */
    fun sheetDone(activity: FragmentActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.last()
        tap(sheet.requireView().findViewById<View>(R.id.dialogDoneButton))
    }

    fun until(condition: () -> Boolean) = waitUntil(condition)
}
