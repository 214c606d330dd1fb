package com.netease.boo.ui

import android.widget.ImageView
import android.widget.TextView
import com.netease.boo.StartApp
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppPreferences
import unnamed.BlessingPosterDialog
import unnamed.BlessingType

/** On the 31st day of a child, Main's dialog flow shows its blessing poster once; the poster saves as an image; the card's pendant opens it too. */
@RunWith(RobolectricTestRunner::class)
class BlessingTest {
    @Before
    fun start() = TimeTestSupport.start()

    @Test
    fun blessingShowsOnceOnItsDayAndItsPosterSaves() {
        TimeTestSupport.login("13800000203")
        AppPreferences.blessingRecordList = null
        TimeTestSupport.album("BlessKid", (System.currentTimeMillis() - 30 * 86_400_000L - 3_600_000L) / 1000)
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        main.requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_BLESSING)
        idleUntil { main.supportFragmentManager.fragments.any { it is BlessingPosterDialog && it.view != null } }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<BlessingPosterDialog>().single()
        assertEquals(BlessingType.TYPE_THIRTY, dialog.blessingType)
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.childNameTextView).text.endsWith("满月啦"))
        assertEquals(1, AppPreferences.blessingRecordList!!.size)

        // its background loads from the file host, then the poster saves
        idleUntil { dialog.requireView().findViewById<ImageView>(R.id.posterBackgroundImageView).drawable != null }
        tap(dialog.requireView().findViewById(R.id.shareSaveTextView))
        idleUntil { TimeTestSupport.savedImages().isNotEmpty() }

        // the same day again: no second blessing
        tap(dialog.requireView().findViewById(R.id.closeImageView))
        main.requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_BLESSING)
        idleUntil { main.supportFragmentManager.fragments.none { it is BlessingPosterDialog } }
        assertNull(main.supportFragmentManager.fragments.firstOrNull { it is BlessingPosterDialog })
        assertEquals(1, AppPreferences.blessingRecordList!!.size)

        // the child card's pendant shows on that day, and a tap opens the poster again
        val pendant = main.findViewById<ImageView>(R.id.blessingPendant)
        idleUntil { pendant.isShown }
        tap(pendant)
        idleUntil { main.supportFragmentManager.fragments.any { it is BlessingPosterDialog } }
    }
}
