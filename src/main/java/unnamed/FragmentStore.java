/*
 * Holds three untyped slots whose meaning depends on the constructor used, and each group of
 * methods casts the slots to the types it expects. With the no-argument constructor, first is the
 * list of added fragments and second maps each fragment's mWho to its FragmentStateManager, where
 * a null value marks an inactive fragment. The fragment methods read and update these two slots.
 * With a bitmap pool and two transcoders, transform converts drawables to byte resources. The
 * other constructors only bundle views, such as the load-more footer that inflate builds. Calling
 * a method on an instance built for a different purpose fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ScrollEventAdapter;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;

import com.netease.boo.util.view.AspectRatioFrameLayout;
import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import kotlin.jvm.internal.Intrinsics;

public class FragmentStore implements BitmapTranscoder {
    /**
     * Set once by the constructor: the added-fragment list, a bitmap pool, a root view, and so on.
     */
    public final Object first;
    /**
     * Second slot: the active-fragment map, the bitmap transcoder or a child view, depending on
     * the constructor.
     */
    public Object second;
    /**
     * Third slot: the callbacks used by makeInactive, the animated-drawable transcoder or a child
     * view. The no-argument constructor leaves it null.
     */
    public Object third;

    /**
     * Keeps only the non-null context; second and third stay null.
     */
    public FragmentStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.first = context;
    }

    /**
     * Inflates the load-more footer without attaching it, adds it to the parent only when asked,
     * then looks up the two required children. i tracks the id currently being looked up, so the
     * exception names the first view that is missing.
     */
    public static FragmentStore inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_load_more_footer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        int i = R.id.hintTextView;
        TextView textView = (TextView) AppUtils2.findViewInDescendants(view, R.id.hintTextView);
        if (textView != null) {
            i = R.id.loadingView;
            LoadingView loadingView = (LoadingView) AppUtils2.findViewInDescendants(view, R.id.loadingView);
            if (loadingView != null) {
                return new FragmentStore((FrameLayout) view, textView, loadingView);
            }
        }
        // Reached when either lookup returns null. For example, if hintTextView is found but
        // loadingView is not, i holds loadingView and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * A duplicate throws before anything changes. Otherwise the fragment is appended under the
     * list lock and then flagged as added.
     */
    public void addFragment(Fragment fragment) {
        if (((ArrayList) this.first).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) this.first)) {
            ((ArrayList) this.first).add(fragment);
        }
        fragment.mAdded = true;
    }

    /**
     * Removes every entry that makeInactive set to null, so the map keeps only active fragments.
     */
    public void removeNullEntries() {
        ((HashMap) this.second).values().removeAll(Collections.singleton(null));
    }

    /**
     * A BitmapDrawable is wrapped together with the pool and handed to the bitmap transcoder in
     * second. An AnimatedDrawable goes unchanged to the transcoder in third. Any other drawable
     * yields null.
     */
    @Override
    public RecyclableResource<byte[]> transform(RecyclableResource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapTranscoder transcoder = (BitmapTranscoder) this.second;
            return transcoder.transform(BitmapResource.wrap(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.first), options);
        } else if (!(drawable instanceof AnimatedDrawable)) {
            return null;
        } else {
            return ((BitmapTranscoder) this.third).transform(resource, options);
        }
    }

    /**
     * True only for a non-null entry, so an inactive fragment counts as not active even though its
     * key is still in the map.
     */
    public boolean isActive(String who) {
        return ((HashMap) this.second).get(who) != null;
    }

    /**
     * Looks only at this store's own map and does not search child managers. Returns null for
     * unknown or inactive keys.
     */
    public Fragment getFragmentByWho(String who) {
        FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) this.second).get(who);
        if (stateManager != null) {
            return stateManager.mFragment;
        }
        return null;
    }

    /**
     * Depth-first search. Each active fragment is returned if its mWho matches; otherwise its
     * child fragment manager's store is searched recursively. The first hit wins, and null means
     * no match at any depth.
     */
    public Fragment findFragmentByWho(String who) {
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) this.second).values()) {
            if (stateManager != null) {
                Fragment fragment = stateManager.mFragment;
                if (!who.equals(fragment.mWho)) {
                    fragment = fragment.mChildFragmentManager.mFragmentStore.findFragmentByWho(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Copies the active state managers and skips the null entries left by makeInactive.
     */
    public List<FragmentStateManager> getActiveStates() {
        ArrayList<FragmentStateManager> arrayList = new ArrayList<>();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) this.second).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * Unlike getActiveStates, adds a null placeholder for each inactive entry, so the list size
     * equals the map size.
     */
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) this.second).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager.mFragment);
            } else {
                arrayList.add(null);
            }
        }
        return arrayList;
    }

    /**
     * Plain map read: null both for unknown keys and for inactive ones.
     */
    public FragmentStateManager getFragmentState(String who) {
        return (FragmentStateManager) ((HashMap) this.second).get(who);
    }

    /**
     * Returns the shared empty list when nothing is added. Otherwise it returns a snapshot copied
     * under the list lock, so callers can iterate while fragments are added or removed.
     */
    public List<Fragment> getAddedFragments() {
        List<Fragment> list;
        if (((ArrayList) this.first).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.first)) {
            list = new ArrayList<>((ArrayList) this.first);
        }
        return list;
    }

    /**
     * Keyed by mWho. A non-null entry is left in place, so the first state manager is kept. A null
     * entry from makeInactive counts as absent and is replaced.
     */
    public void makeActive(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.mFragment;
        if (!isActive(fragment.mWho)) {
            ((HashMap) this.second).put(fragment.mWho, stateManager);
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "Added fragment to active set " + fragment);
            }
        }
    }

    /**
     * A retained-instance fragment is first reported to the callbacks in third. The entry is then
     * set to null rather than removed, so its key stays until removeNullEntries. The log fires
     * only when a non-null manager was replaced.
     */
    public void makeInactive(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.mFragment;
        if (fragment.mRetainInstance) {
            ((FragmentCallbacks) this.third).onFragmentDestroyed(fragment);
        }
        if (((HashMap) this.second).put(fragment.mWho, null) != null && FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Uses the same lock as addFragment and getAddedFragments. Removing a fragment that is not in
     * the list still clears mAdded.
     */
    public void removeFragment(Fragment fragment) {
        synchronized (((ArrayList) this.first)) {
            ((ArrayList) this.first).remove(fragment);
        }
        fragment.mAdded = false;
    }

    /**
     * Holds a string, a class loader and a logger in the three slots in order.
     */
    public FragmentStore(String str, ClassLoader classLoader, Logger3 logger) {
        this.first = str;
        this.second = classLoader;
        this.third = logger;
    }

    /**
     * The set-up that transform needs: pool in first, bitmap transcoder in second,
     * animated-drawable transcoder in third.
     */
    public FragmentStore(BitmapPool bitmapPool, BitmapTranscoder bitmapTranscoder, BitmapTranscoder animatedTranscoder) {
        this.first = bitmapPool;
        this.second = bitmapTranscoder;
        this.third = animatedTranscoder;
    }

    /**
     * This and the following view constructors only keep references to a root view and two
     * children or helpers.
     */
    public FragmentStore(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.first = linearLayout;
        this.second = textView;
        this.third = textView2;
    }

    public FragmentStore(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView) {
        this.first = constraintLayout;
        this.second = constraintLayout2;
        this.third = textView;
    }

    public FragmentStore(AspectRatioFrameLayout aspectRatioFrameLayout, ImageView imageView, ImageView imageView2) {
        this.first = aspectRatioFrameLayout;
        this.second = imageView;
        this.third = imageView2;
    }

    /**
     * The form built by inflate: footer root, hint text and loading indicator.
     */
    public FragmentStore(FrameLayout frameLayout, TextView textView, LoadingView loadingView) {
        this.first = frameLayout;
        this.second = textView;
        this.third = loadingView;
    }

    public FragmentStore(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout2) {
        this.first = swipeRefreshLayout;
        this.second = recyclerView;
        this.third = swipeRefreshLayout2;
    }

    /**
     * Set-up for the fragment methods: an empty added list and an empty active map, with third
     * left null.
     */
    public FragmentStore() {
        this.first = new ArrayList();
        this.second = new HashMap();
    }

    public FragmentStore(ViewPager2 viewPager2, ScrollEventAdapter scrollEventAdapter, RecyclerView recyclerView) {
        this.first = viewPager2;
        this.second = scrollEventAdapter;
        this.third = recyclerView;
    }

    /**
     * Slots are filled out of parameter order: queue goes to first, executor to second, and third
     * takes the result of workDatabase.q().
     */
    public FragmentStore(WorkDatabase workDatabase, DatabaseExecutor executor, WorkQueue queue) {
        this.second = executor;
        this.first = queue;
        this.third = workDatabase.q();
    }
}
