/*
 * Lets the user re-edit an existing time poster. onCreate looks the poster up by the poster_id
 * extra in the TimePosterRepository lists and loads its template, cached media and a copy of the
 * children; if either the poster or its template is missing, the screen closes. renderPoster draws
 * from poster, template, children and mediaList, so those lateinit fields must be set before it or
 * buildTemplateItems runs. A template pick from the horizontal list, or a media result for request
 * code 2561, changes that state, sets edited and redraws. While edited is true, finish asks
 * whether to save or quit instead of closing at once.
 */
package com.netease.boo.ui

import unnamed.MsgBoxPuller
import com.netease.boo.model.msgBox.MsgBoxTrigger
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.server.timeposter.PosterTemplate
import com.netease.boo.model.server.timeposter.TimePoster
import com.netease.boo.util.view.StatusBarView
import com.netease.boo.util.view.TimePosterView
import com.netease.qin.R

import unnamed.ActivityEditTimePosterBinding
import unnamed.LockCheckActivity
import unnamed.AppUtils
import unnamed.SpacingItemDecoration
import unnamed.ChildrenRepository
import unnamed.TimePosterTemplateOption
import unnamed.EditTimePosterClickListener
import unnamed.MessageDialog
import unnamed.PageContract
import unnamed.PosterElementBuilder
import unnamed.SavePosterTemplateLambda
import unnamed.SwitchMediaClickListener
import unnamed.SwitchTemplateClickListener
import unnamed.TimePosterRepository
import unnamed.TimePosterTemplateSelectorAdapter
import androidx.viewbinding.ViewBindings
import unnamed.ViewUtils
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setInvisible

class EditTimePosterActivity : LockCheckActivity(), PageContract {

    companion object {
        /**
         * List position scrolled to on open when no listed template has the poster's template id.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * All three are set in onCreate before any use; a media result replaces poster with a copy
     * whose media infos follow the new mediaList.
     */
    lateinit var poster: TimePoster
    lateinit var children: List<Child>
    lateinit var mediaList: List<Media>

    /**
     * Template the poster is currently drawn with; chooseTemplate replaces it, and its media
     * element count decides which templates buildTemplateItems lists.
     */
    lateinit var template: PosterTemplate
    /**
     * Position of the current template in the list last built by buildTemplateItems; onCreate
     * scrolls the template list there.
     */
    var selectedIndex = DEFAULT_INDEX

    /**
     * Becomes true after a media or template change. It controls whether finish asks before
     * leaving and whether saveChanges really saves.
     */
    var edited = false

    /**
     * Built on first access, which is the setContentView call in onCreate. Each view is looked up
     * in turn, and missingId tracks the current one so that the error below can name it.
     */
    val viewBinding: ActivityEditTimePosterBinding by lazy {
        val rootView = layoutInflater.inflate(R.layout.activity_edit_time_poster, null, false)
        // The first child view that cannot be found is reported by its resource name.
        var missingId = R.id.bottomDividerView
        // Any lookup that returns null leaves this block early and falls through to the throw,
        // with missingId still naming that view.
        run bind@{
            val bottomDividerView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind
            missingId = R.id.bottomLayout
            val bottomLayout = ViewBindings.findChildViewById<View>(rootView, missingId) as ConstraintLayout?
                ?: return@bind
            missingId = R.id.closeImageView
            val closeImageView = ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView?
                ?: return@bind
            missingId = R.id.mediaIndicatorView
            val mediaIndicatorView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind
            missingId = R.id.navigationBarView
            val navigationBarView = ViewBindings.findChildViewById<View>(rootView, missingId)
                ?: return@bind
            missingId = R.id.posterLayout
            val posterLayout = ViewBindings.findChildViewById<View>(rootView, missingId) as ScrollView?
                ?: return@bind
            missingId = R.id.saveTextView
            val saveTextView = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                ?: return@bind
            missingId = R.id.statusBarView
            val statusBarView = ViewBindings.findChildViewById<View>(rootView, missingId) as StatusBarView?
                ?: return@bind
            missingId = R.id.switchMediaTextView
            val switchMediaTextView = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                ?: return@bind
            missingId = R.id.switchTemplateTextView
            val switchTemplateTextView = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                ?: return@bind
            missingId = R.id.templateIndicatorView
            val templateIndicatorView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind
            missingId = R.id.templateRecyclerView
            val templateRecyclerView = ViewBindings.findChildViewById<View>(rootView, missingId) as RecyclerView?
                ?: return@bind
            missingId = R.id.timePosterView
            val timePosterView = ViewBindings.findChildViewById<View>(rootView, missingId) as TimePosterView?
                ?: return@bind
            // Reached only when all thirteen child views were found; the root itself is cast to
            // ConstraintLayout.
            return@lazy ActivityEditTimePosterBinding(
                rootView as ConstraintLayout, bottomDividerView, bottomLayout, closeImageView, mediaIndicatorView,
                navigationBarView, posterLayout, saveTextView, statusBarView, switchMediaTextView,
                switchTemplateTextView, templateIndicatorView, templateRecyclerView, timePosterView
            )
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Chosen from the poster_type extra: only the exact value time_contrastive_poster gives the
     * first name, and a missing or any other value gives the second.
     */
    override val pageName: String get() {
        return if (intent.getStringExtra("poster_type") == "time_contrastive_poster") {
            "时光海报编辑"
        } else {
            "时光月报编辑"
        }
    }

    /**
     * Closes through the base finish, which skips the overridden finish and its unsaved-changes
     * dialog; the dialog's quit button uses it.
     */
    private fun quit() {
        super.finish()
    }

    /**
     * With nothing edited, only a toast is shown and the screen stays open; otherwise
     * SavePosterTemplateLambda is run with this activity inside launchMain.
     */
    fun saveChanges() {
        if (!edited) {
            ViewUtils.showToast(this, "海报修改成功")
        } else {
            launchMain { SavePosterTemplateLambda(this@EditTimePosterActivity).run() }
        }
    }

    /** A template picked in the list: the poster is drawn with it, and the pick counts as an edit. */
    fun chooseTemplate(option: TimePosterTemplateOption) {
        template = option.template
        edited = true
        renderPoster()
    }

    /**
     * Lists each repository template that has the same number of media elements as the given one,
     * with elements prebuilt from the current poster, children and mediaList. As a side effect,
     * selectedIndex is set to the position of the template with the same id. For example, if
     * templates A, B and C have 2, 3 and 2 media elements and the current one is C, the list is A,
     * C and selectedIndex becomes 1. With no id match, selectedIndex keeps its old value.
     */
    fun buildTemplateItems(template: PosterTemplate): List<TimePosterTemplateOption> {
        return TimePosterRepository.posterTemplates.toList()
            .filter {
                it.mediaElements.size == template.mediaElements.size
            }.map { candidate ->
                candidate to PosterElementBuilder.buildElements(poster, candidate, children, mediaList)
            }.mapIndexed { index, (candidate, elements) ->
                if (candidate.id == template.id) selectedIndex = index
                // An option counts as selected by id equality, not by object identity.
                TimePosterTemplateOption(candidate, elements, candidate.id == template.id)
            }
    }

    /**
     * Rebuilds every element from scratch on each call and passes the template's size and poster
     * URL to the view.
     */
    private fun renderPoster() {
        val elements = PosterElementBuilder.buildElements(poster, template, children, mediaList)
        viewBinding.timePosterView.bindPoster(template.width, template.height, template.posterUrl, elements)
    }

    /**
     * Each call, even one that ends in the dialog, first adds AFTER_VIEW_TIME to MsgBoxPuller's
     * shown set. onCreate also calls this when the poster cannot be loaded; edited is still false
     * then, so the screen closes directly.
     */
    override fun finish() {
        MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.AFTER_VIEW_TIME)
        if (edited) {
            MessageDialog(this, getString(R.string.edit_time_quit_hint)).apply {
                negativeText = getString(R.string.quit)
                // Discards the changes by closing through quit, so this dialog is not shown again.
                negativeCallback = { quit() }
                positiveText = getString(R.string.edit_time_poster_save)
                // saveChanges itself does not call finish, so this screen stays open while the
                // save starts.
                positiveCallback = { saveChanges() }
                show()
            }
        } else {
            super.finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For this request code with RESULT_OK, the new media are read back from
        // TimePosterRepository.mediaList, not from data; any other result code for this request is
        // ignored.
        if (requestCode == 2561) {
            if (resultCode == Activity.RESULT_OK) {
                mediaList = TimePosterRepository.mediaList
                // Every field is passed along positionally and only the media info list changes.
                // It is rebuilt as one MediaInfo(childId, id) per entry of mediaList, in the same
                // order.
                poster = poster.copy(poster.id, poster.cursor, poster.childIds, mediaList.map { media ->
                    TimePoster.MediaInfo(media.childId, media.id)
                }, poster.desc, poster.type, poster.title, poster.templateId, poster.extraInfo)
                edited = true
                renderPoster()
                // The template list is rebuilt because each option holds elements built from the
                // old media. notifyDataSetChanged redraws every item, and selectedIndex is
                // refreshed, but the list is not scrolled.
                val items = buildTemplateItems(template)
                viewBinding.templateRecyclerView.apply {
                    (adapter as TimePosterTemplateSelectorAdapter).run {
                        this.data = items
                        notifyDataSetChanged()
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // The light navigation bar flag exists from API 26. It is OR-ed in so that the visibility
        // flags already set are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        val posterId = intent.getStringExtra("poster_id").orEmpty()
        // Monthly posters are searched before contrastive ones, so the first id match wins.
        val poster = TimePosterRepository.run {
            monthlyPosters.firstOrNull { posterId == it.id }
                ?: contrastivePosters.firstOrNull { posterId == it.id }
        }
        // The template is looked up only when a poster was found; if either one is missing, finish
        // is called below.
        val template = poster?.let { TimePosterRepository.getPosterTemplate(it.templateId) }
        if (poster != null && template != null) {
            // this@ is needed because the locals of the same names shadow these fields.
            this@EditTimePosterActivity.poster = poster
            this@EditTimePosterActivity.template = template
            mediaList = TimePosterRepository.getCachedPosterMedia(poster)
            children = ChildrenRepository.getChildrenCopy()
            val saveText = viewBinding.saveTextView
            saveText.setInvisible()
            val switchTemplateText = viewBinding.switchTemplateTextView
            switchTemplateText.setInvisible()
            val switchMediaText = viewBinding.switchMediaTextView
            switchMediaText.setInvisible()
            viewBinding.switchTemplateTextView.setTextColor(getColor(R.color.primary))
            viewBinding.mediaIndicatorView.setGone()
            // The close button goes through the overridden finish, so unsaved edits bring up the
            // dialog.
            viewBinding.closeImageView.setClickAction { finish() }
            viewBinding.saveTextView.setClickAction { saveChanges() }
            viewBinding.switchTemplateTextView.setClickAction(action = SwitchTemplateClickListener(this))
            viewBinding.switchMediaTextView.setClickAction(action = SwitchMediaClickListener(this))
            viewBinding.templateRecyclerView.run {
                layoutManager = LinearLayoutManager(this@EditTimePosterActivity, RecyclerView.HORIZONTAL, false)
                // Building the items here also sets selectedIndex, which scrollToPosition below
                // relies on.
                adapter = buildTemplateItems(this@EditTimePosterActivity.template).run {
                    TimePosterTemplateSelectorAdapter(this, EditTimePosterClickListener(this@EditTimePosterActivity))
                }
                val startSpace = AppUtils.dpToPxInt(resources, 12)
                val middleSpace = AppUtils.dpToPxInt(resources, 24)
                val endSpace = AppUtils.dpToPxInt(resources, 24)
                // Passed as 24dp between items, 12dp at the start, 0, and 24dp at the end,
                // following the local names.
                val decoration = SpacingItemDecoration(middleSpace, startSpace, 0, endSpace)
                addItemDecoration(decoration)
                // First draw of the poster; template, poster, children and mediaList have all been
                // set above.
                renderPoster()
                scrollToPosition(selectedIndex)
            }
        } else {
            finish()
        }
    }
}
