package unnamed

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * One Runnable for nine callback kinds. The constructor used fixes kind, and run casts target and
 * arg back to that constructor's types.
 */
class DispatchRunnable2 private constructor(private val kind: Int, private val target:Any, private val arg:Any) : Runnable{

    constructor(target: AudioRenderer.AudioEventDispatcher,arg:String):this(0,target,arg)

    constructor(target: com.google.android.exoplayer2.drm.b.e,arg:TrackFormat):this(1,target,arg)

    constructor(target: com.google.android.exoplayer2.drm.e.a,arg:com.google.android.exoplayer2.drm.e):this(2,target,arg)

    constructor(target: PlayerOverlay,arg:SeekMap):this(3,target,arg)

    constructor(target: com.google.android.exoplayer2.video.e.a,arg:DecoderStats):this(4,target,arg)

    constructor(target: VideoSurfaceHolder,arg:SurfaceTexture):this(5,target,arg)

    constructor(target: ChildrenCopyDialog,arg:SerializableBoolean):this(6,target,arg)

    constructor(target: View,arg:SearchResultTagListItem):this(7,target,arg)

    constructor(target: EventCache.Sender,arg:EventLoggerHolder):this(8,target,arg)

    override fun run() {
        // Kind 8 falls to the else branch.
        when(this.kind){
            0-> {
                target as AudioRenderer.AudioEventDispatcher
                target.listener.onDecoderReleased(arg as String)
            }
            1-> {
                target as com.google.android.exoplayer2.drm.b.e
                arg as TrackFormat
                val manager = target.`this$0`
                // Skipped when manager.p is 0 or target.e is set. manager.t!! throws if t is null
                // at this point.
                if(manager.p!=0 && !target.e){
                    val looper = manager.t!!
                    target.d = manager.f(looper, target.c, arg, false)
                    target.`this$0`.n.add(target)
                }
            }
            2-> {
                target as com.google.android.exoplayer2.drm.e.a
                arg as com.google.android.exoplayer2.drm.e
                arg.L(target.a,target.b)
            }
            3-> {
                target as PlayerOverlay
                arg as SeekMap
                // With stream metadata present, the given seek map is replaced by a constant one.
                // Its duration is the same sentinel tested below.
                target.seekMap = if(target.streamMetadata!=null){
                    SeekMap.ConstantSeekMap(-9223372036854775807L,0L)
                }else{
                    arg
                }
                target.durationUs = arg.durationUs
                // Live only when length is -1 and the duration is that sentinel.
                target.isLive = target.length==-1L && arg.durationUs==-9223372036854775807L
                target.dataType = if(target.isLive) 7 else 1
                (target.listener as SourceInfoListener).onSourceInfoRefreshed(target.durationUs,arg.isSeekable,target.isLive)
                // maybeFinishPrepare runs only until prepared is set.
                if(!target.prepared){
                    target.maybeFinishPrepare()
                }
            }
            4-> {
                target as com.google.android.exoplayer2.video.e.a
                arg as DecoderStats
                synchronized(arg) {
                }
                target.b.h(arg)
            }
            5-> {
                target as VideoSurfaceHolder
                arg as SurfaceTexture
                // The old texture and surface are released only after the listeners get the new
                // surface.
                var old = target.surfaceTexture
                var oldSurface = target.surface
                val surface = Surface(arg)
                target.surfaceTexture = arg
                target.surface = surface
                target.listeners.forEach {
                    it.onVideoSurfaceCreated(surface)
                }
                old?.release()
                oldSurface?.release()
            }
            6-> {
                target as ChildrenCopyDialog
                arg as SerializableBoolean
                val parent = target.y0().parent as View
                val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior as BottomSheetBehavior<View>
                behavior.C(target.mediaIndex)
                val tf = BottomSheetCallback(arg,behavior)
                // contains uses equals, so a fresh BottomSheetCallback is skipped only when it
                // equals one already added.
                if(!behavior.D.contains(tf)){
                    behavior.D.add(tf)
                }

                // Reassigning layoutParams below makes the parent apply this height.
                layoutParams.height = target.mediaIndex
                (target.y0().parent as View).layoutParams = layoutParams
            }
            7-> {
                target as View
                arg as SearchResultTagListItem

                val recyclerView = target.findViewById<RecyclerView>(ViewIds.tagsRecyclerView)
                val layoutManager = recyclerView?.layoutManager
                val lastVisibleItemPosition = (layoutManager as LinearLayoutManager).Z0()

                // NO_POSITION and the lastIndex of an empty list are both -1, so an empty tag list
                // hides the fade.
                if (lastVisibleItemPosition == arg.tagList.lastIndex || lastVisibleItemPosition == RecyclerView.NO_POSITION) { // 到头了
                    target.findViewById<View>(ViewIds.boundaryFadeView)?.setGone()
                } else {
                    target.findViewById<View>(ViewIds.boundaryFadeView)?.fadeIn()
                }
            }
            else->{
                target as EventCache.Sender
                arg as EventLoggerHolder
                try {
                    (target as CachedEventSender).execute()
                } catch (e: Throwable) {
                    // Send failures are logged, never rethrown, so this runnable does not throw.
                    arg.logger.log(LogLevel.ERROR, "Failed trying to send cached events.", e)
                }
            }
        }
    }
}
