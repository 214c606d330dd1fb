package com.netease.boo.ui

import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import unnamed.ActionClickListener
import unnamed.AppPreferences
import unnamed.AppUtils2
import unnamed.ChildSelectAdapter
import unnamed.ChildSelection
import unnamed.ChildrenRepository
import unnamed.ClickHandler
import unnamed.LayoutBinding
import unnamed.LockCheckActivity
import unnamed.MessageDialog
import unnamed.SelectionListener
import unnamed.asImmutableList

class WidgetConfigActivity : LockCheckActivity() {

	companion object {
		const val defaultResult = RESULT_CANCELED
	}

	private val bindingLazy = lazy {
		val view = layoutInflater.inflate(R.layout.activity_widget_configure, null, false)
		// Each required child is looked up in turn; the id of the first missing one is reported
		var missingId = R.id.addWidgetButton
		val addWidgetButton = AppUtils2.findChildViewById(view, R.id.addWidgetButton) as Button?
		if (addWidgetButton != null) {
			missingId = R.id.childrenSelectionDescTextView
			val descTextView = AppUtils2.findChildViewById(view, R.id.childrenSelectionDescTextView) as TextView?
			if (descTextView != null) {
				missingId = R.id.childrenSelectionRecyclerView
				val recyclerView = AppUtils2.findChildViewById(view, R.id.childrenSelectionRecyclerView) as RecyclerView?
				if (recyclerView != null) {
					missingId = R.id.navigationBarView
					val navigationBarView = AppUtils2.findChildViewById(view, R.id.navigationBarView) as NavigationBarView?
					if (navigationBarView != null) {
						missingId = R.id.textView2
						val textView2 = AppUtils2.findChildViewById(view, R.id.textView2) as TextView?
						if (textView2 != null) {
							missingId = R.id.toolbarView
							val toolbarView = AppUtils2.findChildViewById(view, R.id.toolbarView) as ToolbarView?
							if (toolbarView != null) {
								return@lazy LayoutBinding(
									view as ConstraintLayout,
									addWidgetButton,
									descTextView,
									recyclerView,
									navigationBarView,
									textView2,
									toolbarView
								)
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	val binding get() = bindingLazy.value

	var userId: String? = null
	var appWidgetId = INVALID_APPWIDGET_ID

	lateinit var selectedAdapter: ChildSelectAdapter

	override fun onBackPressed() {
		MessageDialog(this, getString(R.string.widget_configure_cancel_confirm)).apply {
			isCancelable = false
			negativeText = getString(R.string.cancel)
			negativeAction = {}
			positiveText = getString(R.string.confirm)
			positiveAction = {
				finish()
			}
			show()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setResult(defaultResult)
		val userId = AppPreferences.user2?.userId
		val extras = intent.extras
		if (extras != null) {
			appWidgetId = extras.getInt(EXTRA_APPWIDGET_ID, INVALID_APPWIDGET_ID)
		}
		val finished = if (userId == null) {

			val defaultActionResult = Intent()
			defaultActionResult.putExtra(EXTRA_APPWIDGET_ID, appWidgetId)
			setResult(RESULT_OK, defaultActionResult)

			finish()
			true

		} else if (extras != null && appWidgetId != INVALID_APPWIDGET_ID) {

			this.userId = userId
			false

		} else {

			finish()
			true

		}
		if (finished) {

			return
		}
		setContentView(binding.root)
		selectedAdapter = ChildSelectAdapter(
			ChildrenRepository.childrenCopy.map { ChildSelection(it, true) }.asImmutableList()
		).also { adapter ->
			adapter.setOnSelectionChangedListener(SelectionListener(this))
		}
		binding.recyclerView.apply {
			adapter = selectedAdapter
			layoutManager = LinearLayoutManager(this@WidgetConfigActivity)
			(itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		}
		binding.apply {
			toolbar.setOnDrawerClickListener(ClickHandler(this@WidgetConfigActivity))

			actionButton.setOnClickListener(ActionClickListener(this@WidgetConfigActivity))
		}
	}

}
