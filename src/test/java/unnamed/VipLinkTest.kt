/*
 * Routes VIP links through PeekabooLinkRouter from a set-up activity. It checks which activity
 * each started intent resolves to and what that intent carries, and it checks that ticket-claim
 * links are accepted only when the last argument of routeUri is true.
 */
package unnamed

import android.net.Uri
import com.netease.boo.ui.AlbumStorageActivity
import com.netease.boo.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Which screens the VIP links open through the app's link router. */
@RunWith(RobolectricTestRunner::class)
class VipLinkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val router = PeekabooLinkRouter()
    /** Links are routed from a screen of the app. */
    private val screen by lazy { org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }

    /**
     * Fails with the link as its message unless the router accepts the link, then returns the next
     * intent the screen started, or null if there is none.
     */
    private fun opened(link: String): android.content.Intent? {
        assertTrue(link, router.routeUri(screen, Uri.parse(link), false))
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun storageOpensTheCashierTheTicketCentreItsPageAndTicketClaimsStayWithTheirCaller() {
        // The internal-scheme storage link must resolve to AlbumStorageActivity and keep child_id
        // in its data.
        val storage = opened("netease-peekaboo-internal://go_child_file_size?child_id=c7")
        assertEquals(AlbumStorageActivity::class.java.name, app.packageManager.resolveActivity(storage!!, 0)!!.activityInfo.name)
        assertEquals("c7", storage.data!!.getQueryParameter("child_id"))

        // The public-scheme ticket centre link opens WebActivity, with the page address in its url
        // parameter.
        val centre = opened("netease-peekaboo://go_ticket_center")
        assertEquals(WebActivity::class.java.name, app.packageManager.resolveActivity(centre!!, 0)!!.activityInfo.name)
        assertEquals("https://webview.example/#/card", centre.data!!.getQueryParameter("url"))

        // a ticket claim is known to the router but done by the message that carries it
        for (claim in listOf("get_vip_ticket", "get_vip_ticket_v2", "get_free_90_days_vip_ticket")) {
            // Each claim is accepted when the last argument is true and refused when it is false.
            assertTrue(router.routeUri(screen, Uri.parse("netease-peekaboo-internal://$claim?ticket_id=t1"), true))
            assertFalse(router.routeUri(screen, Uri.parse("netease-peekaboo-internal://$claim?ticket_id=t1"), false))
        }
    }
}
