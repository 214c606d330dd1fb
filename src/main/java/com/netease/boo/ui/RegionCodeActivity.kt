/*
 * Lets the user pick a region dialing code and returns it as "res_country_code" with RESULT_OK
 * before finishing. generateRegionCodes is launched on the main coroutine at creation and again
 * from the retry anchor, which first hides itself and the status text. Each edit in the search box
 * passes through filterRegions. It stores the keyword and the match count on the adapter and shows
 * an empty-state message when nothing matches.
 */
package com.netease.boo.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R
import unnamed.ActivityRegionCodeBinding
import unnamed.generateRegionCodes
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.RegionCodeAdapter
import unnamed.RegionCodeEntry
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setupClearableEditText

class RegionCodeActivity : LockCheckActivity() {

    /** While set, edits in the search box do not filter the list. */
    var isFiltering = false

    /**
     * Inflated on first access in onCreate, so every view reference below goes through this one
     * binding.
     */
    val rootViewBind by lazy {
        ActivityRegionCodeBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootViewBind.root)

        rootViewBind.backImageView.setClickAction { finish() }

        rootViewBind.searchEditText.setupClearableEditText(R.drawable.icon_clear_input_16) {
            if (!isFiltering) {
                filterRegions(it.toString())
            }
        }

        rootViewBind.regionCodeRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@RegionCodeActivity, RecyclerView.VERTICAL, false)
            // Tapping an entry ends the screen at once, handing only its code back to the caller.
            adapter = RegionCodeAdapter {
                val intent = Intent()
                intent.putExtra("res_country_code", it.code)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        rootViewBind.retryToLoadingAnchorView.setClickAction {
            rootViewBind.retryToLoadingAnchorView.setGone()
            rootViewBind.loadingStatusTextView.setGone()

            launchMain { generateRegionCodes() }
        }

        launchMain { generateRegionCodes() }
    }

    /**
     * Jumps to the top first so the filtered result is seen from its start, then recounts matches
     * and redraws the adapter.
     */
    fun filterRegions(keyword: String) {
        rootViewBind.regionCodeRecyclerView.scrollToPosition(DEFAULT_POSITION)
        val regionListData = (rootViewBind.regionCodeRecyclerView.adapter as RegionCodeAdapter)
        var totalItemCount = 0
        // With no items loaded, the adapter keyword is left unchanged and the count stays 0, so
        // the empty-state message appears.
        if (regionListData.items.isNotEmpty()) {
            regionListData.keyword = keyword
            regionListData.matchCount = 0
            // Count entries past filterStartIndex whose name or code contains the keyword
            regionListData.items.forEachIndexed { index, item ->
                if (index > regionListData.itemLimit && item is RegionCodeEntry) {
                    if (item.regionCode.name.contains(keyword) || item.regionCode.code.contains(keyword)) {
                        regionListData.matchCount++
                    }
                }
            }
            regionListData.notifyDataSetChanged()
            totalItemCount = regionListData.matchCount
        }

        // No matches fade in the none-data message; any match hides the status text.
        if (totalItemCount == 0) {
            rootViewBind.loadingStatusTextView.apply {
                fadeIn()
                this.text = getString(R.string.region_code_none_data)
            }
        } else {
            rootViewBind.loadingStatusTextView.setGone()
        }
    }

    companion object {
        @JvmStatic
        fun launchForResult(launchable: Launchable, requestCode: Int?) {
            launchable.launchActivity(Intent(launchable.context, RegionCodeActivity::class.java), requestCode)
        }

        private const val DEFAULT_POSITION = 0
    }
}
