/*
 * Lets the user choose which children a home-screen widget shows while the widget is being set up,
 * and reports the outcome to the widget host through the activity result. onCreate sets a
 * cancelled result first and finishes at once when there is no signed-in user or no valid widget
 * id. Otherwise it lists all children as selected. Saving stores the choice, applies the id
 * filter, queues a WidgetImageWorker update and returns RESULT_OK with the widget id.
 */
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
import androidx.viewbinding.ViewBindings
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.boo.widget.WidgetImageWorker
import com.netease.boo.widget.model.WidgetConfigure
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.ChildSelectAdapter
import unnamed.ChildrenRepository
import unnamed.LayoutBinding
import unnamed.LockCheckActivity
import unnamed.MessageDialog
import unnamed.TimeChildrenFilterItem
import unnamed.WidgetDataRepository

class WidgetConfigActivity : LockCheckActivity() {

	companion object {
		/**
		 * Set first in onCreate, so leaving by back or by a finish path that sets no other result
		 * reports cancellation to the host.
		 */
		const val defaultResult = RESULT_CANCELED
	}

	/**
	 * Built on the first access of binding, which onCreate makes only after the early-finish
	 * checks.
	 */
	private val bindingLazy = lazy {
		val view = layoutInflater.inflate(R.layout.activity_widget_configure, null, false)
		// Each required child is looked up in turn; the id of the first missing one is reported
		var missingId = R.id.addWidgetButton
		val addWidgetButton = ViewBindings.findChildViewById(view, R.id.addWidgetButton) as Button?
		if (addWidgetButton != null) {
			missingId = R.id.childrenSelectionDescTextView
			val descTextView = ViewBindings.findChildViewById(view, R.id.childrenSelectionDescTextView) as TextView?
			if (descTextView != null) {
				missingId = R.id.childrenSelectionRecyclerView
				val recyclerView = ViewBindings.findChildViewById(view, R.id.childrenSelectionRecyclerView) as RecyclerView?
				if (recyclerView != null) {
					missingId = R.id.navigationBarView
					val navigationBarView = ViewBindings.findChildViewById(view, R.id.navigationBarView) as NavigationBarView?
					if (navigationBarView != null) {
						missingId = R.id.textView2
						val textView2 = ViewBindings.findChildViewById(view, R.id.textView2) as TextView?
						if (textView2 != null) {
							missingId = R.id.toolbarView
							val toolbarView = ViewBindings.findChildViewById(view, R.id.toolbarView) as ToolbarView?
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

	/**
	 * Set only once the checks in onCreate pass; saveConfigure relies on it being non-null.
	 */
	var userId: String? = null
	/**
	 * Stays INVALID_APPWIDGET_ID when the intent has no extras.
	 */
	var appWidgetId = INVALID_APPWIDGET_ID

	lateinit var selectedAdapter: ChildSelectAdapter

	override fun onBackPressed() {
		// Back always asks first. Only the positive button finishes, and the cancelled result from
		// onCreate then stands.
		MessageDialog(this, getString(R.string.widget_configure_cancel_confirm)).apply {
			cancelable = false
			negativeText = getString(R.string.cancel)
			negativeCallback = {}
			positiveText = getString(R.string.confirm)
			positiveCallback = {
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
		// With no user the widget is still reported as configured with RESULT_OK. With a missing
		// widget id the activity finishes with the cancelled default.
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
		setContentView(binding.rootLayout)
		// Every child starts selected, and a toggle redraws just that row.
		selectedAdapter = ChildSelectAdapter(
			ChildrenRepository.childrenCopy.map { TimeChildrenFilterItem(it, true) }
		).also { adapter ->
			adapter.setOnItemToggleListener { position, _ -> adapter.notifyItemChanged(position) }
		}
		// Change animations are turned off, so rows redrawn after a toggle are not cross-faded.
		binding.recyclerView.apply {
			adapter = selectedAdapter
			layoutManager = LinearLayoutManager(this@WidgetConfigActivity)
			(itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		}
		binding.apply {
			// The back arrow asks before leaving, and the add button saves: the two listeners were
			// set the other way round.
			toolbar.setOnDrawerClickListener { onBackPressed() }

			actionButton.setOnClickListener { saveConfigure() }
		}
	}

	/** With nothing selected this acts like back; a choice of every child stores no id list. */
	fun saveConfigure() {
		val childIds = selectedAdapter.getSelectedItems().map { it.child.id }
		if (childIds.isEmpty()) return onBackPressed()
		// For example, with 3 children and 2 picked, those 2 ids are stored; with all 3 picked,
		// null is stored instead.
		WidgetDataRepository.saveConfigure(userId!!, appWidgetId,
			WidgetConfigure(appWidgetId, childIds.takeIf { it.size != selectedAdapter.itemCount }))
		// The widget's cached photos go, so the update fetches the chosen children's photos.
		WidgetDataRepository.applyIdFilter(intArrayOf(appWidgetId), userId)
		// The worker learns which widget to update from its input data, keyed by ARG_WIDGET_ID.
		WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.Builder(WidgetImageWorker::class.java).setInputData(workDataOf(
			WidgetImageWorker.ARG_WORK_ACTION to WidgetImageWorker.ACTION_UPDATE_WIDGET, WidgetImageWorker.ARG_WIDGET_ID to appWidgetId)).build())
		// RESULT_OK with the widget id tells the host the widget is configured and replaces the
		// cancelled default.
		setResult(RESULT_OK, Intent().putExtra(EXTRA_APPWIDGET_ID, appWidgetId))
		finish()
	}

}
