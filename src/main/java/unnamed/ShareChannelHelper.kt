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
	// This order is the order buttons fade in. Buttons removed below are left as they are, not
	// hidden.
	val channels = mutableListOf(
		ShareType.CREATE_POSTER,
		ShareType.WX_SESSION,
		ShareType.WX_TIMELINE,
		ShareType.QQ,
		ShareType.SMS,
		ShareType.COPY,
		ShareType.MORE
	)
	// "image" keeps WeChat session, timeline, QQ and More. "text" keeps session, QQ, SMS, Copy and
	// More. "all" keeps everything. Any other value matches "default": session, timeline, QQ, SMS
	// and More.
	when (shareConfig) {
		"image" -> {
			channels.remove(ShareType.CREATE_POSTER)
			channels.remove(ShareType.SMS)
			channels.remove(ShareType.COPY)
		}
		"text" -> {
			channels.remove(ShareType.CREATE_POSTER)
			channels.remove(ShareType.WX_TIMELINE)
		}
		"all" -> {
		}
		"default" -> {
			channels.remove(ShareType.CREATE_POSTER)
			channels.remove(ShareType.COPY)
		}
		else -> {
			channels.remove(ShareType.CREATE_POSTER)
			channels.remove(ShareType.COPY)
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
			ShareType.CREATE_POSTER -> {
				createPoster.fadeInWithDefaults()
				createPoster.enable()
			}
			ShareType.WX_SESSION -> {
				wxSession.fadeInWithDefaults()
				// Enabled only when that package has a launch intent that resolves, meaning it is
				// installed and launchable.
				wxSession.isEnabled = (
						pm.getLaunchIntentForPackage("com.tencent.mm")
							?.resolveActivity(pm) != null)
			}
			ShareType.WX_TIMELINE -> {
				wxTimeline.fadeInWithDefaults()
				wxTimeline.isEnabled = (
						pm.getLaunchIntentForPackage("com.tencent.mm")
							?.resolveActivity(pm) != null)
			}
			ShareType.QQ -> {
				qq.fadeInWithDefaults()
				qq.isEnabled = (
						pm.getLaunchIntentForPackage("com.tencent.mobileqq")
							?.resolveActivity(pm) != null)
			}
			ShareType.SMS -> {
				sms.fadeInWithDefaults()
				// Checks whether any app accepts a plain-text ACTION_SEND, not SMS specifically.
				val intent = Intent(Intent.ACTION_SEND).apply {
					flags = Intent.FLAG_ACTIVITY_NEW_TASK
					type = "text/plain"
					putExtra(Intent.EXTRA_TEXT, "")
				}
				sms.isEnabled = intent.resolveActivity(pm) != null
			}
			ShareType.COPY -> {
				copy.fadeInWithDefaults()
				copy.enable()
			}
			ShareType.MORE -> {
				more.fadeInWithDefaults()
				more.enable()
			}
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
	onShareClick: (ShareType) -> Unit
) {
	// Binds all seven buttons whatever shareConfig chose.
	val createPoster = root.findViewById<TextView>(R.id.createPosterTextView)
	val wxSession = root.findViewById<TextView>(R.id.shareWxSessionTextView)
	val wxTimeline = root.findViewById<TextView>(R.id.shareWxTimeLineTextView)
	val qq = root.findViewById<TextView>(R.id.shareQQTextView)
	val sms = root.findViewById<TextView>(R.id.shareSmsTextView)
	val copy = root.findViewById<TextView>(R.id.copyLinkTextView)
	val more = root.findViewById<TextView>(R.id.shareMoreTextView)

	createPoster.setClickActionWithDefaults { onShareClick(ShareType.CREATE_POSTER) }
	wxSession.setClickActionWithDefaults { onShareClick(ShareType.WX_SESSION) }
	wxTimeline.setClickActionWithDefaults { onShareClick(ShareType.WX_TIMELINE) }
	qq.setClickActionWithDefaults { onShareClick(ShareType.QQ) }
	sms.setClickActionWithDefaults { onShareClick(ShareType.SMS) }
	copy.setClickActionWithDefaults { onShareClick(ShareType.COPY) }
	more.setClickActionWithDefaults { onShareClick(ShareType.MORE) }

}
