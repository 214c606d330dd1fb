/*
 * Creates two albums, opens the manage-children screen from the Me tab and turns sort mode on. It
 * records the order the adapter shows, calls ChildDragCallback.onMove as a drag of the first row
 * onto the second would, and ends sort mode. After ChildrenRepository reloads from the server the
 * order must be reversed, so the new order reached the server.
 */
package com.netease.boo.ui.children

import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.ui.ManageChildrenActivity
import com.netease.boo.ui.children.ChildrenTestKit.launchMain
import com.netease.boo.ui.children.ChildrenTestKit.loadChildren
import com.netease.boo.ui.children.ChildrenTestKit.next
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChildDragCallback
import unnamed.ChildrenAdapter
import unnamed.ChildrenRepository

/** The Me tab's manage-children row lists the albums; a drag in sort mode reorders them for good. */
@RunWith(RobolectricTestRunner::class)
class ManageChildrenTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun draggedOrderIsKeptWhenTheChildrenReload() {
        val me = StandInUser.app("13800000371")
        me.createAlbum("First", "妈妈")
        me.createAlbum("Second", "妈妈")
        val main = launchMain()
        tap(main, R.id.userTabTextView)
        tap(main, R.id.manageChildrenTextView)
        val manage = next(main, ManageChildrenActivity::class.java)
        // The first tap turns sort mode on; the second, after the move, ends it.
        tap(manage, R.id.sortTextView)
        val list = manage.findViewById<RecyclerView>(R.id.childrenInfoRecyclerView)
        // The order as shown, read from the adapter before the move.
        val shown = (list.adapter as ChildrenAdapter).children.map { it.name }
        // what the drag helper calls as the first album is dragged below the second
        ChildDragCallback().onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        tap(manage, R.id.sortTextView)
        loadChildren()
        // With two albums, moving row 0 to row 1 swaps them: shown [A, B] must reload as [B, A].
        assertEquals(shown.reversed(), ChildrenRepository.childrenCopy.map { it.name })
    }
}
