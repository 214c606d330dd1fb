/*
 * Keeps the app's list of children in memory, seeded from AppPreferences.children and written back
 * after each change, and keeps the current child in AppPreferences.currentChild. loadChildren runs
 * syncWithCallback when a token exists, which rebuilds the list from the server in the user's
 * saved order and posts events on the EventBus. syncMemberMapWithCallBack separately fetches
 * members of confirmed children into memberMap and unRegisteredMemberMap. Listeners register
 * through subscribeEvents. Both sync paths run inside DispatcherProvider.INSTANCE.launchMain and
 * replace state without the locks the edit methods take.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.Gender
import com.netease.boo.model.Member
import com.netease.boo.model.MemberLevel
import com.netease.boo.model.Relation
import com.netease.boo.model.TargetKind
import com.netease.boo.model.server.MultiChildMembersRespData
import com.netease.boo.model.server.UnRegisterMember
import com.netease.boo.network.response.ChildrenInfoRespData
import com.netease.boo.network.response.Payload
import com.netease.boo.repository.ChildEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

object ChildrenRepository {
    private val eventBus = EventBus<ChildEvent>(1)
    /**
     * Starts empty when AppPreferences.children is null.
     */
    val children = mutableListOf<Child>().apply {
        AppPreferences.children?.let(this::addAll)
    }
    /**
     * Keyed by childId and replaced as a whole on each successful member sync, never changed in
     * place.
     */
    var memberMap = mapOf<String, ChildCacheEntry>()
        private set
    var unRegisteredMemberMap = mapOf<String, UnRegisterMember>()
        private set
    /**
     * Guards only syncMemberMapWithCallBack; syncWithCallback does not check it.
     */
    private var isSyncing = false

    fun addChild(child: Child) {
        // Adding also makes the new child current, then persists the list.
        synchronized(children) {
            children.add(child)
            AppPreferences.currentChild = child
            saveChildren()
        }
    }

    fun getChild(childId: String): Child? {
        // Returns a Child.copy, so reassigning the result's properties leaves the stored entry as
        // it is; null when no id matches.
        return children.find { it.id == childId }?.copy()
    }

    /**
     * Ids without a cache entry are skipped, confirmed members are flattened in id order, and
     * members whose toMember gives null are dropped.
     */
    fun getMembersByChildIds(childIds: List<String>): List<Member> {
        return childIds.mapNotNull {
            memberMap[it]
        }.flatMap { m ->
            m.confirmedMembers
        }.mapNotNull {
            it.toMember()
        }
    }

    /**
     * The snapshot is filled while holding the repository's monitor, the same lock removeChild and
     * updateChild take.
     */
    fun getChildrenCopy(): List<Child> {
        return mutableListOf<Child>().apply {
            synchronized(this@ChildrenRepository) {
                addAll(children)
            }
        }
    }

    fun getChildCount(): Int {
        return children.size
    }

    fun getConfirmedChildren(): List<Child> = getChildrenCopy().filter { it.status == ConfirmStatus.CONFIRMED }

    fun getCurrentChild(): Child? {
        return AppPreferences.currentChild
    }

    // Other spellings the callers use.
    @get:JvmName("currentChildProperty")
    @set:JvmName("currentChildProperty")
    var currentChild: Child?
        get() = getCurrentChild()
        set(value) { AppPreferences.currentChild = value }
    @get:JvmName("childrenCopyProperty")
    val childrenCopy: List<Child> get() = getChildrenCopy()
    @get:JvmName("confirmedChildrenProperty")
    val confirmedChildren: List<Child> get() = getConfirmedChildren()
    @get:JvmName("childCountProperty")
    val childCount: Int get() = getChildCount()
    @get:JvmName("currentUnRegisteredMemberProperty")
    val currentUnRegisteredMember: UnRegisterMember? get() = getCurrentUnRegisteredMember()

    /**
     * Same as getCurrentChild, so null when no child is current.
     */
    fun requireCurrentChild(): Child? = getCurrentChild()

    fun getMembers(childIds: List<String>): List<Member> = getMembersByChildIds(childIds)

    /**
     * Members of the current child, 0 without one.
     */
    fun getMemberCount(): Int = getCurrentChild()?.memberCount ?: 0

    fun syncMemberMap(callback: ((Boolean, Map<String, ChildCacheEntry>) -> Unit)?) = syncMemberMapWithCallBack(callback)

    /**
     * Syncs the children with the server when signed in, then posts them as ChildrenLoaded, whether
     * the sync succeeded or the saved list stays.
     */
    fun loadChildren(callback: ((List<Child>) -> Unit)? = null): Deferred<Unit> = GlobalScope.async {
        if (AppPreferences.hasToken()) {
            syncWithCallback(callback).join()
        }
        eventBus.post(ChildrenLoaded::class.java) { ChildrenLoaded(getChildrenCopy()) }
    }

    fun sync(callback: ((List<Child>) -> Unit)?): Deferred<Unit> = loadChildren(callback)

    fun prefetch(callback: ((List<Child>) -> Unit)?): Deferred<Unit> = loadChildren(callback)

    fun getCurrentUnRegisteredMember(): UnRegisterMember? {
        val currentChild = getCurrentChild()
        // Null when there is no current child or the last member sync picked no member for it.
        return currentChild?.id?.let(unRegisteredMemberMap::get)
    }

    fun isChildrenEmpty() = children.isEmpty()

    /**
     * Largest non-null memberCount, at least 1: counts 0 and 3 give 3, only zeros give 1, and an
     * empty list gives 1.
     */
    fun getMaxOrder(): Int = children.mapNotNull { it.memberCount }.maxOrNull()?.coerceAtLeast(1) ?: 1

    fun saveChildren() {
        // Stores a snapshot, so later edits need another saveChildren.
        AppPreferences.children = children.toList()
    }

    fun removeChild(childId: String) {
        synchronized(this) {
            val child = children.find { it.id == childId }
            // An unknown id changes nothing and posts no event.
            if (child != null) {
                children.remove(child)
                val currentChild = getCurrentChild()
                // When the current child is removed, the first remaining child becomes current, or
                // null if none remain.
                if (childId == currentChild?.id) {
                    val newCurrentChild = children.firstOrNull()
                    AppPreferences.currentChild = newCurrentChild
                }
                saveChildren()
                // Posted after saving, so listeners read the persisted list.
                eventBus.post(ChildRemovedEvent::class.java, ChildProviderLambda(child))
            }
        }
    }

    fun subscribeEvents(subscriber: EventListener<ChildEvent>, vararg events: Class<out ChildEvent>) {
        eventBus.subscribe(subscriber, *events)
    }

    fun unsubscribeEvents(subscriber: EventListener<ChildEvent>) {
        eventBus.unsubscribe(subscriber)
    }

    fun updateChild(child: Child) {
        synchronized(this) {
            // Every entry with the same id is replaced; with no match the list is unchanged and
            // the child is not added.
            children.replaceAll {
                if (it.id == child.id) child else it
            }
            saveChildren()
            val currentChild = getCurrentChild()
            // Keeps the stored current child in step with the edited entry.
            if (currentChild?.id == child.id) {
                AppPreferences.currentChild = child
            }
        }
    }

    fun syncMemberMapWithCallBack(callback: ((Boolean, Map<String, ChildCacheEntry>) -> Unit)?) {
        DispatcherProvider.INSTANCE.launchMain {
            // A call made while a sync runs returns at once and never invokes its callback.
            if (isSyncing) return@launchMain
            isSyncing = true
            // Only confirmed children are queried.
            val idList = getConfirmedChildren().map { it.id }
            // The response is mapped by CallResult: a 2xx body is a SuccessResult, anything else one
            // of the ApiResult failures (the server's "unauthorized" also ends the session).
            val result: CallResult<Payload<List<MultiChildMembersRespData>>> = CallResult.request {
                withDefaultContext {
                    MemberApi.getMembersByChildIds(idList, false)
                }
            }
            if (result is SuccessResult) {
                // If the server repeats a childId, associate keeps the last entry.
                memberMap = result.data.data.associate {
                    it.childId to ChildCacheEntry(
                        confirmedMembers = it.confirmedMembers,
                        unRegisterMembers = it.unregisterMembers,
                        applyMembers = it.applyMembers
                    )
                }
                // For each child, picks one random eligible unregistered member; children with
                // none eligible get no entry.
                unRegisteredMemberMap = memberMap.mapNotNull { entry ->
                    val currentTime = System.currentTimeMillis()
                    // keeps members without an invite time or invited at least a day ago
                    val list = entry.value.unRegisterMembers
                        .filter {
                            // inviteTimestamp is in seconds and is scaled to milliseconds;
                            // 86400000 ms is 24 hours, so an invite at 100000 s (100000000 ms)
                            // checked at 200000000 ms differs by 100000000 and is kept.
                            val s = it.inviteTimestamp?.toLong()?.times(1000)
                            s == null || currentTime - s >= 86400000L
                        }
                    if (list.isNotEmpty()) {
                        // Math.random() is in [0, 1), so the index runs from 0 to size - 1.
                        entry.key to list[(Math.random() * list.size).toInt()]
                    } else {
                        null
                    }
                }.toMap()
                callback?.invoke(true, memberMap)
                eventBus.post(NullSentinel::class.java, DefaultDataProvider.INSTANCE)
            } else if (result is ApiResult) {
                // On failure the callback gets the previous map unchanged.
                callback?.invoke(false, memberMap)
                eventBus.post(ErrorEvent::class.java, SyncFailedLambda(result.message))
            }
            isSyncing = false
        }
    }

    fun syncWithCallback(callback: ((List<Child>) -> Unit)?): Job = DispatcherProvider.INSTANCE.launchMain {
        val result: CallResult<Payload<ChildrenInfoRespData>> = CallResult.request {
            withDefaultContext {
                ChildApi.fetchChildrenInfo()
            }
        }
        // A failed call and a missing payload are handled alike.
        val fetchResult = when (result) {
            is ApiResult -> null
            is SuccessResult -> result.data
        }
        val data = fetchResult?.data
        if (data == null) {
            // Nothing is cleared or saved here and the callback is not invoked, so the previous
            // list stays.
            eventBus.post(DefaultEmptyHolder::class.java, SyncEmptyLambda)
            return@launchMain
        }
        val normalChildrenFromServer = data.children.orEmpty()
        val underReviewChildrenFromServer = data.applyChildren.orEmpty()
        // Server children whose toChild gives null are dropped.
        val newNormalChildren = normalChildrenFromServer.mapNotNull { it.toChild() }.toMutableList()
        // Children under review get TO_BE_PROCESS status, UNKNOWN gender or CHILD album type when
        // the server value matches no enum entry, and fixed defaults for the rest.
        val newUnderReviewChildren = underReviewChildrenFromServer.map {
            val sexValue = Gender.values().find { s -> s.value == it.gender }
            Child(
                id = it.childId,
                name = it.name,
                0L,
                gender = sexValue ?: Gender.UNKNOWN,
                status = ConfirmStatus.TO_BE_PROCESS,
                emptyList(),
                avatar = it.avatar,
                "",
                Relation.OTHER,
                "",
                0,
                0,
                0,
                0L,
                MemberLevel.BASIC,
                0L,
                false,
                "",
                albumType = TargetKind.values().find { v -> v.value == it.albumType } ?: TargetKind.CHILD
            )
        }
        // Children under review follow the normal ones.
        newNormalChildren.addAll(newUnderReviewChildren)
        val user = AppPreferences.user
        if (user != null) {
            // The saved order is looked up by the signed-in user's id.
            val order = AppPreferences.childrenOrderMap?.get(user.userId).orEmpty()
            if (order.isEmpty()) {
                children.clear()
                children.addAll(newNormalChildren)
            } else {
                // Ids in the saved order come first, then the rest in server order: order [b, a,
                // z] with fetched [a, b, c] gives b, a, c, and z is skipped.
                val modifiedChildren = order.mapNotNull { childId ->
                    val child = newNormalChildren.find { it.id == childId }
                    if (child == null) {
                        null
                    } else {
                        // Removing the match stops it being appended again at the end.
                        newNormalChildren.remove(child)
                        child
                    }
                }.toMutableList()
                modifiedChildren.addAll(newNormalChildren)
                children.clear()
                children.addAll(modifiedChildren)
            }
        } else {
            children.clear()
            children.addAll(newNormalChildren)
        }
        saveChildren()
        // The callback and the ChildrenUpdated event each get their own copy.
        callback?.invoke(getChildrenCopy())
        eventBus.post(ChildrenUpdated::class.java, ChildrenUpdatedLambda(getChildrenCopy()))
        val currentChild = AppPreferences.currentChild
        // The current child is swapped for the server's entry with the same id, or falls back to
        // the first child, or null when the list is empty.
        val newCurrentChild = if (currentChild == null) {
            children.getOrNull(0)
        } else {
            children.find { it.id == currentChild.id } ?: children.getOrNull(0)
        }
        AppPreferences.currentChild = newCurrentChild
    }
}
