package unnamed

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

/**
 * Receives the poster file a page shares to WeChat (share_activity_poster) and sends it as an
 * image: to a chat for the first share type, to Moments for the second.
 */
class SharePosterTarget(private val contract: CoroutineScopeHolder, private val shareType: InviteShareType) : CustomTarget<File>() {

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        val context = contract.webView.context
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = WXMediaMessage(WXImageObject(BitmapFactory.decodeFile(resource.path)))
        req.scene = if (shareType.ordinal == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (shareType.ordinal > 1 || !api.sendReq(req)) {
            Toast.makeText(context, "分享到微信失败了，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
