/*
 * Feeds a RecyclerView of time posters, either monthly or contrastive, from a full list (items)
 * and a child-filtered list (visibleItems) derived from it. Rows are an optional child-filter row
 * for monthly posters, then one row per visible poster, then a load-more hint row. When there are
 * no items at all, a single empty-state row replaces everything. Tapping the hint, or receiving a
 * page with no visible posters, starts a repository-backed load whose result path receives this
 * adapter. updateItems, setItems and replaceItem change both lists and childItems, and their
 * notifications must match the row offsets used by getItemCount and onBindViewHolder.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import com.netease.boo.model.posterelement.QRCodeElement
import com.netease.boo.model.server.timeposter.TimePoster
import com.netease.boo.network.api.TimePosterType
import com.netease.boo.ui.EditTimePosterActivity
import com.netease.boo.ui.WebActivity
import com.netease.boo.util.view.TimePosterView
import com.netease.qin.R
import kotlinx.coroutines.Job
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * items is held and changed in place by this adapter: updateItems appends to it, setItems replaces
 * its contents and replaceItem swaps entries, so the list passed in changes with it. launchable is
 * passed to every holder built here except the hint row, while requestCode and fragmentManager
 * reach only PosterViewHolder.
 */
class TimePosterAdapter(val launchable: Launchable, val requestCode: Int, val fragmentManager: FragmentManager, val posterType: TimePosterType, val items: MutableList<TimePosterItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the distinct view-type ids: getItemViewType returns one of them, and
     * onCreateViewHolder throws for any other value.
     */
    val emptyViewType = 0x0a
    val childFilterViewType = 0x0b
    val posterViewType = 0x0c
    val hintViewType = 0x0d

    // 0: loading, 1: no more posters, 2: more posters can be loaded
    var hintState = if (items.size < 20) 1 else 2
    /**
     * Fixed at construction. It decides whether a filter row can exist, so contrastive posters
     * never shift by one.
     */
    val isMonthlyPoster = posterType == TimePosterType.TIME_MONTHLY_POSTER

    /**
     * null means no filter: filterByChild then returns every item, and the filter row marks the
     * entry whose child is null as selected.
     */
    var selectedChildId: String? = null
    /**
     * Starts as a copy of all items because no child is selected yet. Afterwards it holds only the
     * items whose poster.childIds contain selectedChildId, in the order they appear in items.
     */
    val visibleItems = items.toMutableList()
    /**
     * Stays empty unless the monthly posters name at least two distinct children. When it is
     * non-empty it is shown as row 0, and every poster row moves down by one.
     */
    val childItems = mutableListOf<TimeChildrenFilterItem>()

    init {
        if (isMonthlyPoster) {
            buildChildItems()
        }
    }

    /**
     * The checks run in order, so an empty items list always gives the empty row, even for the
     * monthly type. Example, monthly with filter and 3 visible posters: the count is 5, position 0
     * is the filter, 1 to 3 are posters and 4 is the hint. If the filter matches nothing, the
     * count is 2: filter, then hint.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && items.isEmpty() -> emptyViewType
            position == 0 && posterType == TimePosterType.TIME_MONTHLY_POSTER && childItems.size > 0 -> childFilterViewType
            position == getItemCount() - 1 -> hintViewType
            else -> posterViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            emptyViewType -> {
                val inflater = LayoutInflater.from(parent.getContext())
                val binding = PosterEventBinding.inflate(inflater, parent, false)
                FeedbackViewHolder(launchable, binding)
            }
            childFilterViewType -> {
                val inflater = LayoutInflater.from(parent.getContext())
                val itemView = inflater.inflate(R.layout.item_time_poster_children_filter, parent, false)
                val recyclerViewId = R.id.posterChildrenFilterRecyclerView
                // The bindings are built by hand here, so a missing view id fails at once with its
                // resource name rather than later inside a holder.
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(itemView, recyclerViewId)
                if (recyclerView == null) {
                    val resourceName = itemView.getResources().getResourceName(recyclerViewId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                val binding = ItemTimePosterChildrenFilterBinding(itemView as LinearLayout, recyclerView)
                // Choosing the entry that is already selected does nothing. A different choice
                // rebuilds visibleItems from all of items and refreshes the whole list, because
                // both the row count and the positions change.
                ChildFilterViewHolder(launchable, binding) { selectedItem ->
                    val childId = selectedItem.child?.id
                    if (childId != selectedChildId) {
                        selectedChildId = selectedItem.child?.id
                        visibleItems.clear()
                        visibleItems.addAll(filterByChild(items, selectedChildId))
                        notifyDataSetChanged()
                    }
                }
            }
            posterViewType -> {
                val inflater = LayoutInflater.from(parent.getContext())
                val itemView = inflater.inflate(R.layout.item_poster, parent, false)
                // missingId is set to each id before that id is looked up, so when the chain
                // stops, the exception below names the first view that was not found.
                var missingId = R.id.downloadLayout
                val downloadLayout = ViewBindings.findChildViewById<FrameLayout>(itemView, missingId)
                if (downloadLayout != null) {
                    missingId = R.id.downloadTextView
                    val downloadTextView = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                    if (downloadTextView != null) {
                        missingId = R.id.editLayout
                        val editLayout = ViewBindings.findChildViewById<FrameLayout>(itemView, missingId)
                        if (editLayout != null) {
                            missingId = R.id.editTextView
                            val editTextView = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                            if (editTextView != null) {
                                missingId = R.id.shareLayout
                                val shareLayout = ViewBindings.findChildViewById<FrameLayout>(itemView, missingId)
                                if (shareLayout != null) {
                                    missingId = R.id.shareTextView
                                    val shareTextView = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                                    if (shareTextView != null) {
                                        missingId = R.id.timePosterView
                                        val timePosterView = ViewBindings.findChildViewById<TimePosterView>(itemView, missingId)
                                        if (timePosterView != null) {
                                            val binding = ItemPosterBinding(itemView as LinearLayout,
                                                    downloadLayout,
                                                    downloadTextView,
                                                    editLayout,
                                                    editTextView,
                                                    shareLayout,
                                                    shareTextView,
                                                    timePosterView)
                                            return PosterViewHolder(launchable, requestCode, fragmentManager, binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = itemView.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            hintViewType -> {
                val inflater = LayoutInflater.from(parent.getContext())
                val binding = LoadMoreBinding.inflate(inflater, parent, false)
                val hintTextView = binding.hintTextView as TextView
                // The hint row also acts as the load-more button: it first shows the loading state
                // (0), then asks for the next page of the matching type. Other poster types ignore
                // the tap.
                hintTextView.setClickAction {
                    when (posterType) {
                        TimePosterType.TIME_MONTHLY_POSTER -> {
                            resetHintState()
                            loadMonthlyData()
                        }
                        TimePosterType.TIME_CONTRASTIVE_POSTER -> {
                            resetHintState()
                            loadContrastiveData()
                        }
                        else -> {
                        }
                    }
                }
                LoadMoreViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChildFilterViewHolder -> {
                // Each entry's selected flag is recomputed from selectedChildId on every bind, so
                // the shared TimeChildrenFilterItem objects given to the inner adapter agree with
                // the current selection.
                childItems.forEach { item -> item.selected = item.child?.id == selectedChildId }
                holder.setItems(childItems)
            }
            is PosterViewHolder -> {
                val currentPosterType = posterType
                if (currentPosterType == TimePosterType.TIME_MONTHLY_POSTER) {
                    // One is subtracted for the filter row at position 0, so position 1 binds
                    // visibleItems[0].
                    if (childItems.size > 0) {
                        holder.bind(visibleItems[position - 1])
                    } else {
                        holder.bind(visibleItems[position])
                    }
                } else if (currentPosterType == TimePosterType.TIME_CONTRASTIVE_POSTER) {
                    holder.bind(visibleItems[position])
                }
            }
            is LoadMoreViewHolder -> {
                holder.updateLoadState(hintState)
            }
        }
    }

    /**
     * One row is added for the hint, and one more for the filter row when childItems is non-empty.
     * Once items exist, types other than monthly and contrastive show no rows at all.
     */
    override fun getItemCount(): Int {
        if (items.isEmpty()) {
            return 1
        }
        return when (posterType) {
            TimePosterType.TIME_MONTHLY_POSTER -> {
                if (childItems.size > 0) {
                    visibleItems.size + 2
                } else {
                    visibleItems.size + 1
                }
            }
            TimePosterType.TIME_CONTRASTIVE_POSTER -> {
                visibleItems.size + 1
            }
            else -> {
                0
            }
        }
    }

    /**
     * These hold the coroutines that apply a loaded page. monthlyJob is cancelled before a new
     * monthly page is applied, and contrastiveJob is simply replaced.
     */
    var monthlyJob: Job? = null
    var contrastiveJob: Job? = null

    /**
     * Loading happens in two stages. LoadMoreMonthlyPosterCoroutine fetches a page and passes it
     * to the callback, which launches loadMonthlyPosterItems on the main dispatcher with the list
     * and this adapter. Nothing starts when the repository's poster queue is empty or pendingFlagB
     * is set. The launched loader is stored as TimePosterRepository.loaderA.
     */
    fun loadMonthlyData() {
        val callback: (List<TimePoster>?) -> Unit = { list ->
            if (monthlyJob != null) {
                monthlyJob?.cancel()
            }
            monthlyJob = DispatcherProvider.INSTANCE.launchMain { loadMonthlyPosterItems(list, this@TimePosterAdapter) }
        }
        if (!TimePosterRepository.isPosterQueueEmpty && !TimePosterRepository.pendingFlagB) {
            TimePosterRepository.loaderA = DispatcherProvider.INSTANCE.launchMain { LoadMoreMonthlyPosterCoroutine(callback).invoke() }
        }
    }

    /**
     * This is the contrastive counterpart of loadMonthlyData. It is gated on the poster queue and
     * pendingFlagC, and it stores its loader as loaderB. The callback hands the page and this
     * adapter to loadMoreContrastivePosterContinuation.
     */
    fun loadContrastiveData() {
        val callback: (List<TimePoster>?) -> Unit = { list ->
            contrastiveJob = DispatcherProvider.INSTANCE.launchMain { loadMoreContrastivePosterContinuation(list, this@TimePosterAdapter) }
        }
        if (!TimePosterRepository.isPosterQueueEmpty && !TimePosterRepository.pendingFlagC) {
            TimePosterRepository.loaderB = DispatcherProvider.INSTANCE.launchMain { LoadMoreContrastivePoster(callback).invoke() }
        }
    }

    /**
     * Appends a loaded page. A null newItems changes no list and sets the hint to 2, while an
     * empty page sets it to 1. Example, monthly with the filter shown, 3 visible posters and 2 new
     * matches: visibleItems grows to 5 and the count to 7, so the inserted range starts at 7 - 1 -
     * 2 = 4, the rows that bind visibleItems[3] and [4].
     */
    public fun updateItems(newItems: List<TimePosterItem>?) {
        // The page is filtered against the current selection, so only posters of the selected
        // child become new rows.
        val visibleToAppend = newItems?.let { filterByChild(it, selectedChildId) }
        var needsRefresh = false
        // Recorded before merging, so the notification step can tell whether the filter row is
        // appearing for the first time.
        var oldChildCount = childItems.size
        if (newItems != null && newItems.isNotEmpty()) {
            items.addAll(newItems)
            if (isMonthlyPoster) {
                val childrenFromPosters = TimePosterRepository.getPosterChildren(newItems.map { it.poster })
                val childItemsFromPosters = childrenFromPosters.map {
                    TimeChildrenFilterItem(it)
                }.toMutableList()
                childItemsFromPosters.add(TimeChildrenFilterItem(null))
                val mergedChildren = mutableListOf<TimeChildrenFilterItem>()
                mergedChildren.addAll(childItems)
                var hasNewChild = false
                val iterator = childItemsFromPosters.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // An entry is added only if no merged entry has the same child id. This also
                    // drops duplicates within the page, and existing entries keep their order and
                    // their objects.
                    if (mergedChildren.firstOrNull { it.child?.id == next.child?.id } == null) {
                        hasNewChild = true
                        mergedChildren.add(next)
                    }
                }
                // The same threshold as buildChildItems applies: at least two children plus the
                // null entry. Here the null entry from the page is appended only if it is not
                // already present.
                if (hasNewChild && mergedChildren.size > 2) {
                    childItems.clear()
                    childItems.addAll(mergedChildren)
                    needsRefresh = true
                }
            }
        }
        val newHintState = when {
            newItems == null -> 2
            newItems.isEmpty() -> 1
            // The page had posters but none match the selected child, so the state goes to loading
            // (0) and the next page is requested below, unless the queue is empty (1).
            visibleToAppend == null || visibleToAppend.isEmpty() -> if (TimePosterRepository.isPosterQueueEmpty) 1 else 0
            else -> {
                visibleItems.addAll(visibleToAppend)
                val insertedPosition = getItemCount() - 1 - visibleToAppend.size
                notifyItemRangeInserted(insertedPosition, visibleToAppend.size)
                2
            }
        }
        hintState = newHintState
        if (isMonthlyPoster && needsRefresh) {
            // A filter row that appears for the first time moves every poster row by one, so only
            // a full refresh fits. Otherwise only the filter row and the hint row are rebound.
            if (oldChildCount == 0) {
                notifyDataSetChanged()
            } else {
                notifyItemChanged(getItemCount() - 1)
                notifyItemChanged(0)
            }
        } else {
            notifyItemChanged(getItemCount() - 1)
        }
        // nothing visible under the selected child yet, so load the next page right away
        if (newHintState == 0) {
            when (posterType) {
                TimePosterType.TIME_MONTHLY_POSTER -> loadMonthlyData()
                TimePosterType.TIME_CONTRASTIVE_POSTER -> loadContrastiveData()
                else -> {
                }
            }
        }
    }

    /**
     * Shows the loading state on the hint row, which is always the last position.
     */
    fun resetHintState() {
        hintState = 0
        notifyItemChanged(getItemCount() - 1)
    }

    /**
     * Replaces all posters but keeps selectedChildId, so the new list is shown already filtered,
     * and childItems is rebuilt for monthly posters. Fewer than 20 items sets the hint to 1,
     * otherwise to 2.
     */
    fun setItems(items: List<TimePosterItem>) {
        this.items.clear()
        this.items.addAll(items)
        if (isMonthlyPoster) {
            buildChildItems()
        }
        visibleItems.clear()
        visibleItems.addAll(filterByChild(this.items, selectedChildId))
        hintState = if (this.items.size < 20) 1 else 2
        notifyDataSetChanged()
    }

    /**
     * Builds the filter entries from the children TimePosterRepository reports for all current
     * posters, with the null-child entry first. Example: two children give three entries and the
     * row is shown, while one child gives two entries and childItems stays empty.
     */
    fun buildChildItems() {
        val allItems = items
        val posters = allItems.map { it.poster }
        val children = TimePosterRepository.getPosterChildren(posters)
        val mappedItems = children.map { child -> TimeChildrenFilterItem(child) }
        val copied = mappedItems.toMutableList()
        val filterItem = TimeChildrenFilterItem(null)
        copied.add(0, filterItem)
        childItems.clear()
        if (copied.size > 2) {
            childItems.addAll(copied)
        }
    }

    /**
     * With a null childId, the list passed in is returned itself, not a copy, and each caller only
     * adds from it. Otherwise posters are kept in order when their childIds contain childId.
     */
    fun filterByChild(items: List<TimePosterItem>, childId: String?): List<TimePosterItem> {
        if (childId != null) {
            val filtered = mutableListOf<TimePosterItem>()
            items.forEach { item ->
                if (item.poster.childIds.contains(childId)) {
                    filtered.add(item)
                }
            }
            return filtered
        }
        return items
    }

    /**
     * Matches by poster id. If the poster is not in items, nothing changes. If it is in items but
     * hidden by the filter, only items is updated and no row is notified. A visible index maps to
     * its adapter position by adding 1 when the filter row is shown.
     */
    fun replaceItem(newPoster: TimePosterItem) {
        var itemsIndex = -1
        for (i in items.indices) {
            if (items[i].poster.id == newPoster.poster.id) {
                itemsIndex = i
                break
            }
        }
        if (itemsIndex >= 0) {
            items[itemsIndex] = newPoster
            var visibleIndex = -1
            for (i in visibleItems.indices) {
                if (visibleItems[i].poster.id == newPoster.poster.id) {
                    visibleIndex = i
                    break
                }
            }
            if (visibleIndex >= 0) {
                visibleItems[visibleIndex] = newPoster
                if (isMonthlyPoster && childItems.size > 0) {
                    notifyItemChanged(visibleIndex + 1)
                } else {
                    notifyItemChanged(visibleIndex)
                }
            }
        }
    }

    /**
     * The click actions set up in init read item, so they rely on bind having run for this holder.
     */
    class PosterViewHolder(val launchable: Launchable, val requestCode: Int, val fragmentManager: FragmentManager, val binding: ItemPosterBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The analytics label sent with each click event; it stays empty until bind sets it.
         */
        var posterTypeName: String = ""
        lateinit var item: TimePosterItem

        init {
            val itemView = binding.root
            // The card background and elevation are applied only when the layout leaves them
            // unset, and the view is then clipped to a rounded outline.
            if (itemView.getBackground() == null) {
                itemView.setBackground(itemView.getDrawableCompat(R.drawable.card_bg))
            }
            if (itemView.getElevation() == 0.0f) {
                itemView.setElevation(itemView.resources.getDimension(R.dimen.card_elevation))
            }
            itemView.setClipToOutline(true)
            itemView.setOutlineProvider(OutlineProviders.INSTANCE.roundOutline)
            val editLayout = binding.root.findViewById<FrameLayout>(R.id.editLayout)
            // Opens EditTimePosterActivity for this poster's id and style value under requestCode,
            // through launchable.
            editLayout.setClickAction {
                AnalyticsBusHolder.post(PosterEventBinding("edit", item.template.id, posterTypeName))
                val launchable = launchable
                val code = requestCode
                val posterId = item.poster.id
                val posterType = item.poster.style.value
                val context = launchable.getContext()
                val intent = Intent(context, EditTimePosterActivity::class.java)
                intent.putExtra("poster_id", posterId)
                intent.putExtra("poster_type", posterType)
                launchable.launchActivity(intent, code)
            }
            val downloadLayout = binding.root.findViewById<FrameLayout>(R.id.downloadLayout)
            // Renders the poster and encodes it as JPEG at quality 85. It then writes it to
            // time_poster_<id>.jpeg in the repository cache directory, replacing any earlier file
            // for the same poster. Finally it hands the file to ImageSaver together with the
            // download-permission description.
            downloadLayout.setClickAction {
                AnalyticsBusHolder.post(PosterEventBinding("download", item.template.id, posterTypeName))
                val bitmap = captureBitmap()
                val context = itemView.getContext()
                val poster = item.poster
                val posterName = "time_poster_" + poster.id + ".jpeg"
                val cacheDir = TimePosterRepository.cacheDir
                // The cache directory is created on first use; otherwise FileOutputStream would
                // fail to open the file.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                val output = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
                val imageFile = File(cacheDir, posterName)
                FileOutputStream(imageFile).use { it.write(output.toByteArray()) }
                val permissionDescription = context.getString(R.string.permission_download_desc)
                // The file goes to the gallery under "poster" (mask bit 2: no bytes, the file is the source).
                ImageSaver.saveImage(ImageSaver.INSTANCE, context, null, imageFile, false, true, null, "poster", permissionDescription, UnitFunction0.INSTANCE::invoke, PosterSaveCallback(imageFile, context)::invoke, 2)
            }
            val shareLayout = binding.root.findViewById<FrameLayout>(R.id.shareLayout)
            // Shows a share dialog titled from resources with hint "image". Its result goes to
            // ShareImageAction, which holds this holder.
            shareLayout.setClickAction {
                AnalyticsBusHolder.post(PosterEventBinding("share", item.template.id, posterTypeName))
                val shareDialog = ShareDialogFragment()
                val title = itemView.getResources().getString(R.string.share_title)
                shareDialog.pendingTitle = title
                shareDialog.pendingHint = "image"
                shareDialog.resultListener = ShareImageAction(this)
                shareDialog.show(fragmentManager, ShareDialogFragment::class.java.canonicalName)
            }
        }

        fun bind(item: TimePosterItem) {
            this.item = item
            // Only the monthly style gets a label of its own; every other style is logged as
            // "poster".
            posterTypeName = if (item.poster.style == TimePosterType.TIME_MONTHLY_POSTER) "monthly_poster" else "poster"
            val template = item.template
            binding.timePosterView.bindPoster(template.width, template.height, template.posterUrl, item.elements)
        }

        /**
         * Child views are matched to elements by a counter that starts at 1 and advances only for
         * elements named qr_code, image or text. For example, the elements text, other, qr_code
         * map the QR code to child 2. Both loops must use the same rule, or a different child is
         * toggled.
         */
        fun captureBitmap(): Bitmap {
            val timePosterView = binding.timePosterView
            var elementIndex = 1
            for (element in timePosterView.elements) {
                if (element.name == "qr_code" || element.name == "image" || element.name == "text") {
                    if (element is QRCodeElement) {
                        val child = timePosterView.getChildAt(elementIndex)
                        child.fadeIn()
                    }
                    elementIndex++
                }
            }
            // QR code children go through fadeIn before the draw and setGone after it,
            // so they appear in the saved bitmap but are gone on screen again afterward.
            val bitmap = binding.timePosterView.drawToBitmap()
            elementIndex = 1
            for (element in timePosterView.elements) {
                if (element.name == "qr_code" || element.name == "image" || element.name == "text") {
                    if (element is QRCodeElement) {
                        val child = timePosterView.getChildAt(elementIndex)
                        child.setGone()
                    }
                    elementIndex++
                }
            }
            return bitmap
        }

    }

    /**
     * The empty-state row: tapping its text opens the fixed feedback page in WebActivity, titled
     * from the feedback_title string.
     */
    class FeedbackViewHolder(val launchable: Launchable, binding: PosterEventBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

        init {
            val textView = binding.params as TextView
            textView.setClickAction {
                val launchable = launchable
                val url = "https://app-feedback.example/html/feedback_static_detail.html?id=121"
                val title = textView.getStringRes(R.string.feedback_title)
                WebActivity.Companion.start(launchable, url, title)
            }
        }

    }

    /**
     * Wraps a horizontal inner list of filter entries. The selection callback from the outer
     * adapter is passed unchanged to ChildFilterAdapter.
     */
    class ChildFilterViewHolder(val launchable: Launchable, val binding: ItemTimePosterChildrenFilterBinding, val onChildSelected: (TimeChildrenFilterItem) -> Unit) : RecyclerView.ViewHolder(binding.root) {

        init {
            val recyclerView = binding.posterChildrenFilterRecyclerView
            val layoutManager = LinearLayoutManager(recyclerView.getContext())
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            recyclerView.setLayoutManager(layoutManager)
            val adapter = ChildFilterAdapter(launchable, mutableListOf(), onChildSelected)
            recyclerView.setAdapter(adapter)
            // Nested scrolling is off, so the inner list does not take part in the outer list's
            // scrolling.
            recyclerView.setNestedScrollingEnabled(false)
            val itemAnimator = recyclerView.getItemAnimator()
            // Change animations are turned off so that rows updated with notifyItemChanged do not
            // cross-fade. The cast requires the RecyclerView's item animator to be a
            // SimpleItemAnimator.
            val animator = itemAnimator as SimpleItemAnimator
            animator.supportsChangeAnimations = false
        }

        /**
         * The inner adapter's list is refilled with the same entry objects, then fully redrawn, so
         * the selected flags set in onBindViewHolder show up at once.
         */
        fun setItems(items: List<TimeChildrenFilterItem>) {
            val adapter = binding.posterChildrenFilterRecyclerView.getAdapter() as ChildFilterAdapter
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        }

    }

}
