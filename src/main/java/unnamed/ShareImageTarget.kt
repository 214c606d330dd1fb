package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Receives the icon of a page link that a page shares to WeChat (share_activity, content "url")
 * and sends the link with its title, text and icon: to a chat for the first share type, to
 * Moments for the second. A send WeChat refuses is told with the same toast as an image share.
 */
class ShareImageTarget(
    private val contract: CoroutineScopeHolder,
    private val url: String,
    private val title: String,
    private val content: String,
    private val shareType: InviteShareType
) : CustomTarget<Bitmap>(150, 150) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val context = contract.webView.context
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = content
        message.setThumbImage(resource)
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = message
        req.scene = if (shareType.ordinal == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (shareType.ordinal > 1 || !api.sendReq(req)) {
            Toast.makeText(context, "分享到微信失败了，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
