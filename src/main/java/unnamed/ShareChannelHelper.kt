/*
 * Configures and wires the share-channel buttons inside a root view. setupShareButtons narrows a
 * fixed list of seven channels according to shareConfig. It fades in only the buttons for the
 * remaining channels and enables each one according to whether a matching app or share target can
 * be resolved through the package manager. Buttons for removed channels are left as they are.
 * bindShareClicks looks up the same seven views by id and gives each a click action that reports
 * its channel to the callback.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.netease.qin.R

/**
 * 根据 shareConfig 仅显示对应的分享按钮（带 fade-in），并按对应应用是否可用设置按钮状态
 * @param root 包含各分享按钮的根 View
 */
fun setupShareButtons(context: Context, root: View, shareConfig: String) {
	val channels = mutableListOf(
		InviteShareType.CREATE_POSTER,
		InviteShareType.WX_SESSION,
		InviteShareType.WX_TIMELINE,
		InviteShareType.QQ,
		InviteShareType.SMS,
		InviteShareType.COPY,
		InviteShareType.MORE
	)
	// For example, "image" leaves WX_SESSION, WX_TIMELINE, QQ and MORE. "text" leaves WX_SESSION,
	// QQ, SMS, COPY and MORE. "all" keeps all seven. "default" and any unrecognized value leave
	// WX_SESSION, WX_TIMELINE, QQ, SMS and MORE.
	when (shareConfig) {
		"image" -> {
			channels.remove(InviteShareType.CREATE_POSTER)
			channels.remove(InviteShareType.SMS)
			channels.remove(InviteShareType.COPY)
		}
		"text" -> {
			channels.remove(InviteShareType.CREATE_POSTER)
			channels.remove(InviteShareType.WX_TIMELINE)
		}
		"all" -> {
		}
		"default" -> {
			channels.remove(InviteShareType.CREATE_POSTER)
			channels.remove(InviteShareType.COPY)
		}
		else -> {
			channels.remove(InviteShareType.CREATE_POSTER)
			channels.remove(InviteShareType.COPY)
		}
	}
	val createPoster = root.findViewById<TextView>(R.id.createPosterTextView)
	val wxSession = root.findViewById<TextView>(R.id.shareWxSessionTextView)
	val wxTimeline = root.findViewById<TextView>(R.id.shareWxTimeLineTextView)
	val qq = root.findViewById<TextView>(R.id.shareQQTextView)
	val sms = root.findViewById<TextView>(R.id.shareSmsTextView)
	val copy = root.findViewById<TextView>(R.id.copyLinkTextView)
	val more = root.findViewById<TextView>(R.id.shareMoreTextView)
	val pm = context.packageManager
	for (resp in channels) {
		when (resp) {
			InviteShareType.CREATE_POSTER -> {
				createPoster.fadeIn()
				createPoster.enableView()
			}
			InviteShareType.WX_SESSION -> {
				wxSession.fadeIn()
				// This is enabled only when the package has a launch intent that resolves to an
				// activity; a null launch intent yields false through the safe call.
				wxSession.isEnabled = (
						pm.getLaunchIntentForPackage("com.tencent.mm")
							?.resolveActivity(pm) != null)
			}
			InviteShareType.WX_TIMELINE -> {
				wxTimeline.fadeIn()
				wxTimeline.isEnabled = (
						pm.getLaunchIntentForPackage("com.tencent.mm")
							?.resolveActivity(pm) != null)
			}
			InviteShareType.QQ -> {
				qq.fadeIn()
				qq.isEnabled = (
						pm.getLaunchIntentForPackage("com.tencent.mobileqq")
							?.resolveActivity(pm) != null)
			}
			InviteShareType.SMS -> {
				sms.fadeIn()
				// This enables the button whenever any installed activity handles plain-text
				// ACTION_SEND, not only a messaging app.
				val intent = Intent(Intent.ACTION_SEND).apply {
					flags = Intent.FLAG_ACTIVITY_NEW_TASK
					type = "text/plain"
					putExtra(Intent.EXTRA_TEXT, "")
				}
				sms.isEnabled = intent.resolveActivity(pm) != null
			}
			InviteShareType.COPY -> {
				copy.fadeIn()
				copy.enableView()
			}
			InviteShareType.MORE -> {
				more.fadeIn()
				more.enableView()
			}
			else -> {}
		}
	}
}

/**
 * 为分享渠道按钮绑定点击（按钮顺序：创建海报/微信好友/朋友圈/QQ/短信/复制链接/更多）
 * @param root 包含各分享按钮的根 View
 * @param onShareClick 点击后回调
 */
fun bindShareClicks(
	root: View,
	onShareClick: (InviteShareType) -> Unit
) {
	val createPoster = root.findViewById<TextView>(R.id.createPosterTextView)
	val wxSession = root.findViewById<TextView>(R.id.shareWxSessionTextView)
	val wxTimeline = root.findViewById<TextView>(R.id.shareWxTimeLineTextView)
	val qq = root.findViewById<TextView>(R.id.shareQQTextView)
	val sms = root.findViewById<TextView>(R.id.shareSmsTextView)
	val copy = root.findViewById<TextView>(R.id.copyLinkTextView)
	val more = root.findViewById<TextView>(R.id.shareMoreTextView)

	// Clicks are bound on all seven buttons, including ones setupShareButtons did not show.
	createPoster.setClickAction { onShareClick(InviteShareType.CREATE_POSTER) }
	wxSession.setClickAction { onShareClick(InviteShareType.WX_SESSION) }
	wxTimeline.setClickAction { onShareClick(InviteShareType.WX_TIMELINE) }
	qq.setClickAction { onShareClick(InviteShareType.QQ) }
	sms.setClickAction { onShareClick(InviteShareType.SMS) }
	copy.setClickAction { onShareClick(InviteShareType.COPY) }
	more.setClickAction { onShareClick(InviteShareType.MORE) }

}
