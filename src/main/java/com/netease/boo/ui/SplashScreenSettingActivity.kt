/*
 * Lets the user turn the splash cover on or off and choose which children it applies to. The view
 * binding is built lazily by hand, and the screen finishes at once when no user is logged in.
 * Tapping the switch row flips the switch, which routes through SplashScreenCheckedListener; child
 * toggles go through the adapter callback. Toggles save the selected IDs for the current user.
 * Clearing the last child instead asks for confirmation. Any toggle sets a flag that makes
 * onDestroy clear and re-sync the splash repository.
 */
package com.netease.boo.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import com.netease.qin.R
import unnamed.ActivitySplashScreenSettingBinding
import unnamed.MessageDialog
import unnamed.AnalyticsEvent3
import unnamed.AppPreferences
import unnamed.LockCheckActivity
import unnamed.ChildrenRepository
import unnamed.ChildSelectAdapter
import unnamed.SplashScreenCheckedListener
import unnamed.SplashScreenRepository
import unnamed.TimeChildrenFilterItem
import unnamed.fadeIn
import unnamed.setClickAction
import unnamed.setGone

class SplashScreenSettingActivity : LockCheckActivity() {

    companion object

    /**
     * Set by any child toggle and read in onDestroy; stays false if the user only uses the switch.
     */
    var childSelectionChanged = false

    /**
     * Required views are looked up in order; id always holds the last one tried, so the exception
     * names the first view that is missing.
     */
    val viewBinding by lazy {
        val view = layoutInflater.inflate(
            R.layout.activity_splash_screen_setting, null, false
        )
        var id = R.id.childrenSelectionDescTextView
        val descTextView = ViewBindings.findChildViewById<TextView>(view, id)
        if (descTextView != null) {
            id = R.id.childrenSelectionRecyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                id = R.id.splashScreenSwitch
                val splashSwitch = ViewBindings.findChildViewById<Switch>(view, id)
                if (splashSwitch != null) {
                    id = R.id.splashScreenSwitchLayout
                    val switchLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (switchLayout != null) {
                        return@lazy ActivitySplashScreenSettingBinding(
                            view as LinearLayout, descTextView, recyclerView, splashSwitch, switchLayout
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to viewBinding inflates the layout.
        setContentView(viewBinding.root)
        val userId = AppPreferences.user?.userId
        // Returns before wiring anything; onDestroy still runs, but the flag is false, so no sync
        // happens.
        if (userId.isNullOrBlank()) {
            finish()
            return
        }
        // 显示开关
        viewBinding.splashScreenSwitch.isChecked = AppPreferences.usingSplashScreen
        // Children are visible only while the switch is on.
        updateChildrenVisibility(viewBinding.splashScreenSwitch.isChecked)
        // Tapping anywhere on the row flips the switch, so the row and the switch share the
        // checked-change listener attached next.
        viewBinding.splashScreenSwitchLayout.setClickAction(action = {
            viewBinding.splashScreenSwitch.isChecked = !viewBinding.splashScreenSwitch.isChecked
        })
        viewBinding.splashScreenSwitch.setOnCheckedChangeListener(SplashScreenCheckedListener(this, userId))
        // 孩子选择列表
        val adapter = ChildSelectAdapter(getChildItems(userId))
        // Each toggle reports the event, marks a change, redraws that row and recomputes the
        // selection.
        adapter.setOnItemToggleListener { position, item ->
            AnalyticsEvent3(item.selected, item.child.id).report()
            childSelectionChanged = true
            adapter.notifyItemChanged(position)
            val selectedChildIds = adapter.getSelectedItems().map { it.child.id }
            // Clearing the last child opens a dialog the user cannot cancel: cancel runs
            // ItemUpdateAction for this item and position, confirm runs SplashSettingResetAction.
            // Nothing is saved in this branch.
            if (selectedChildIds.isEmpty()) {
                MessageDialog(this@SplashScreenSettingActivity, "确认关闭启动封面？").let { dialog ->
                    dialog.cancelable = false
                    ItemUpdateAction(adapter, item, position).also {
                        dialog.negativeText = getString(R.string.cancel)
                        dialog.negativeCallback = { it.invoke() }
                    }
                    SplashSettingResetAction(this).also {
                        dialog.positiveText = getString(R.string.confirm)
                        dialog.positiveCallback = { it.invoke() }
                    }
                    dialog.show()
                }
            } else {
                // Called with a single-entry map keyed by the current user.
                AppPreferences.setSupportedSplashScreenChildIds(mapOf(userId to selectedChildIds))
            }
        }
        viewBinding.childrenSelectionRecyclerView.let { recycler ->
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false
            )
            (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun onDestroy() {
        // The repository is cleared and synced only when a child toggle happened during this
        // visit.
        if (childSelectionChanged) {
            SplashScreenRepository.clearCache()
            SplashScreenRepository.sync()
        }
        super.onDestroy()
    }

    fun getChildItems(userId: String): List<TimeChildrenFilterItem> {
        // A missing or empty list means every child is enabled: stored [] with children A and B
        // selects both, while stored [A] selects only A.
        val supportedIdList = AppPreferences.supportedSplashScreenChildIds?.get(userId) ?: emptyList()
        return ChildrenRepository.getChildrenCopy().map {
            val enabled = (supportedIdList.contains(it.id) || supportedIdList.isEmpty())
            TimeChildrenFilterItem(
                it,
                enabled,
                true
            )
        }.toMutableList()
    }

    fun updateChildrenVisibility(isVisible: Boolean) {
        if (isVisible) {
            viewBinding.childrenSelectionDescTextView.fadeIn()
            viewBinding.childrenSelectionRecyclerView.fadeIn()
        } else {
            viewBinding.childrenSelectionDescTextView.setGone()
            viewBinding.childrenSelectionRecyclerView.setGone()
        }
    }

}
