/*
 * Wraps a non-cancelable AlertDialog around an inflated loading view, and builds the view, its
 * text view and the dialog lazily on first access. dismiss does nothing unless showing is true;
 * otherwise it marks the view loaded, closes the dialog, counts the dismissal and clears showing.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

@SuppressLint("InflateParams")
class LoadingDialog(private val context: Context) : DialogInterface {
	@Suppress("MemberVisibilityCanBePrivate")
	val loadingView: LoadingView by lazy {
		LayoutInflater.from(context).inflate(R.layout.loading_dialog, null) as LoadingView
	}

	val loadingTextView: TextView by lazy {
		loadingView.loadingTextView
	}

	val dialog by lazy {
		AlertDialog.Builder(context, R.style.DialogTheme)
			.setView(loadingView)
			.setCancelable(false)
			.create()
	}

	var showing: Boolean = false

	var dismissCount = 0

	/**
	 * Closes the dialog without touching showing or dismissCount, unlike dismiss.
	 */
	override fun cancel() {
		dialog.dismiss()
	}

	override fun dismiss() {
		if (showing) {
			loadingView.setLoaded()
			dialog.dismiss()
			++dismissCount
			showing = false
		}
	}
}
