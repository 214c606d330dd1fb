/*
 * Coroutine body that refreshes a child's album in MainAlbumFragment. It restarts the loading
 * view, then either shows the cached album at once or asks MediaCacheRepository to sync the child.
 * create and invoke each build a fresh instance with the same fragment, flag and id, and
 * invokeSuspend does all its work in one step without suspending.
 */
package unnamed;

import android.view.View;

import com.netease.qin.R;

import com.netease.boo.util.view.LoadingView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.boo.ui.fragment.homepage.album.MainAlbumFragment$syncChildAlbum$1",
      f = "MainAlbumFragment.kt",
      l = {},
      m = "invokeSuspend")
public final class SyncChildAlbumCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainAlbumFragment fragment;
   public final boolean forceRefresh;
   public final String childId;

   public SyncChildAlbumCoroutine(MainAlbumFragment fragment, boolean forceRefresh, String childId, Continuation cont) {
      super(2, cont);
      this.fragment = fragment;
      this.forceRefresh = forceRefresh;
      this.childId = childId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      Continuation continuation = (Continuation)(new SyncChildAlbumCoroutine(this.fragment, this.forceRefresh, this.childId, completion));
      return continuation;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      // A new instance per call keeps each launch's state apart; the first argument is ignored.
      return new SyncChildAlbumCoroutine(this.fragment, this.forceRefresh, this.childId, (Continuation)p2).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
       // Rethrows a failure passed in on resumption before any view is touched.
       ResultKt.throwOnFailure(result);
       View view = this.fragment.getView();
       // With no view, nothing is touched and the coroutine finishes with Unit.
       if (view == null) {
          return Unit.INSTANCE;
       } else {
         LoadingView loadingView = (LoadingView)view.findViewById(R.id.loadingView);
         loadingView.restartLoading();
         // With forceRefresh the child is always synced, even when cached media exists.
         if (!this.forceRefresh) {
            MediaCacheRepository repository = MediaCacheRepository.INSTANCE;
            String childId = this.childId;
            // Media already cached for this child is shown directly instead of syncing again
            if (MediaCacheRepository.loadedChildIds.contains(childId) && !repository.hasNoMedia(this.childId, null)) {
               MainAlbumFragment fragment = this.fragment;
               MainAlbumFragment.AlbumState state = MainAlbumFragment.AlbumState.ALBUM;
               fragment.setAlbumState(state);
               ((LoadingView)this.fragment.findCachedViewById(R.id.loadingView)).setLoaded();
            } else {
               // Runs when the child was never loaded, or when it was loaded but hasNoMedia
               // reports nothing cached.
               MediaCacheRepository.INSTANCE.syncChild(this.childId);
            }
         } else {
            MediaCacheRepository.INSTANCE.syncChild(this.childId);
         }

         return Unit.INSTANCE;
      }
   }
}
