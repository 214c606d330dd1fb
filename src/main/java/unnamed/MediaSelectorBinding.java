/*
 * Holds four untyped slots whose contents, and the meaning of kind, depend on the constructor
 * used. The int constructor fills them with pools, maps or collections. Kind 2 supports addNode
 * and sortDependencies through the map in secondary, and getList and setList through the pool in
 * primary. Kinds 6 to 9 hold a root view and three child views, and inflate produces kind 7. Kind
 * 0 holds four trackers built on the application context and is shared through getInstance.
 * Calling a method whose casts do not match the kind throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.util.view.AspectRatioFrameLayout;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.HashSet;

public class MediaSelectorBinding {
    /**
     * Singleton used by getInstance; stays null until its first call.
     */
    public static MediaSelectorBinding instance = null;

    public final int kind;

    public Object primary;

    public Object secondary;

    public Object tertiary;

    public Object quaternary;

    /**
     * Kind 2 gets a pool of 10 that rejects duplicate releases, plus a map, a list and a set. Kind
     * 3 gets keyed maps and sparse arrays. Any other value, including 0, gets three pools of 256
     * and 32 empty CachedVariable slots.
     */
    public MediaSelectorBinding(int kind) {
        this.kind = kind;
        if (kind != 2) {
            if (kind != 3) {
                this.primary = new ObjectPool<>(256, 0);
                this.secondary = new ObjectPool<>(256, 0);
                this.tertiary = new ObjectPool<>(256, 0);
                this.quaternary = new CachedVariable[32];
                return;
            }
            this.primary = new KeyedArrayMap<>();
            this.secondary = new SparseArray<>();
            this.tertiary = new LongKeyedArray<>();
            this.quaternary = new KeyedArrayMap<>();
            return;
        }
        this.primary = new ObjectPool<>(10, 1);
        this.secondary = new ArrayMap2<>();
        this.tertiary = new ArrayList<>();
        this.quaternary = new HashSet<>();
    }

    public static MediaSelectorBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and adds the view by hand only when asked; attachToParent of
        // true with a null parent throws NullPointerException.
        View view = inflater.inflate(R.layout.item_media_selector, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id always holds the view being looked up, so the exception names the first one missing;
        // if the thumbnail is absent, id is thumbnailImageView when the error is thrown.
        int id = R.id.selectorCheckBox;

        ImageView selectorCheckBox = (ImageView) AppUtils2.findViewInDescendants(view, R.id.selectorCheckBox);

        if (selectorCheckBox != null) {
            id = R.id.thumbnailImageView;

            ImageView thumbnailImageView = (ImageView) AppUtils2.findViewInDescendants(view, R.id.thumbnailImageView);

            if (thumbnailImageView != null) {
                id = R.id.videoTimeTextView;

                TextView videoTimeTextView = (TextView) AppUtils2.findViewInDescendants(view, R.id.videoTimeTextView);

                if (videoTimeTextView != null) {
                    // The root is cast to AspectRatioFrameLayout and the three children go to the
                    // kind 7 constructor in this order: check box, thumbnail, time text.
                    return new MediaSelectorBinding((AspectRatioFrameLayout) view, selectorCheckBox, thumbnailImageView, videoTimeTextView);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void addNode(@NonNull Object node) {
        // Registers a node only if it is absent, so a dependency list already stored for it is
        // kept.
        boolean b = ((ArrayMap2) this.secondary).indexOfKey(node) >= 0;
        if (!b) {
            ((ArrayMap2) this.secondary).put(node, null);
        }

    }

    // Depth-first visit that appends each node after its dependencies.
    public void sortDependencies(Object node, ArrayList result, HashSet visiting) {
        // Nodes already placed return at once, so a node shared by several others appears once in
        // result.
        if (result.contains(node)) {
            return;
        }
        // Being on the current path means a loop: if A depends on B and B on A, visiting A, then
        // B, then A again throws.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // A node with no entry, or with a null list, is a leaf.
        ArrayList dependencies = (ArrayList) ((ArrayMap2) this.secondary).getOrDefault(node, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                sortDependencies(dependencies.get(i), result, visiting);
            }
        }
        // Removed from the path before it is added to result, so later branches that reach it stop
        // at the result check instead of reporting a cycle.
        visiting.remove(node);
        result.add(node);
    }

    public ArrayList getList() {
        // Reuses a pooled list if there is one; an empty pool returns null, so a new list is made.
        ArrayList list = (ArrayList) ((Pool) this.primary).acquire();
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }

    public void setList(@NonNull ArrayList list) {

        // Cleared before release so the next getList hands out an empty list; with the kind 2
        // pool, releasing the same list twice throws, and a full pool drops it.
        list.clear();
        ((Pool) this.primary).release(list);
    }


    /**
     * Each view-binding constructor stores the root and three children and tags them with its own
     * kind: 9, 6, 8 and 7.
     */
    public MediaSelectorBinding(@NonNull View rootView, @NonNull TextView videoIconImageView, @NonNull TextView thumbnailImageView, @NonNull ImageView dragContentFrameLayout) {
        this.primary = rootView;
        this.secondary = videoIconImageView;
        this.tertiary = thumbnailImageView;
        this.quaternary = dragContentFrameLayout;
        this.kind = 9;
    }

    public MediaSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rotateImages, @NonNull ImageView blurImageView, @NonNull ConstraintLayout blurBackgroundLayout) {
        this.primary = rootView;
        this.secondary = rotateImages;
        this.tertiary = blurImageView;
        this.quaternary = blurBackgroundLayout;
        this.kind = 6;
    }

    public MediaSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView textItemDownloadedTextView, @NonNull ImageView textItemPlayImageView, @NonNull TextView textImageItemDurationTextView) {
        this.primary = rootView;
        this.secondary = textItemDownloadedTextView;
        this.tertiary = textItemPlayImageView;
        this.quaternary = textImageItemDurationTextView;
        this.kind = 8;
    }

    public MediaSelectorBinding(@NonNull AspectRatioFrameLayout rootView, @NonNull ImageView ivPreview, @NonNull ImageView ivPlayBtn, @NonNull TextView tvTime) {
        this.primary = rootView;
        this.secondary = ivPreview;
        this.tertiary = ivPlayBtn;
        this.quaternary = tvTime;
        this.kind = 7;
    }

    public MediaSelectorBinding(@NonNull Context context, @NonNull WorkExecutor cropBorderInfo) {
        this.kind = 0;
        // The trackers share the application context rather than the given one, so the long-lived
        // singleton keeps no reference to a shorter-lived context.
        Context localContext = context.getApplicationContext();
        this.primary = new BatteryChargingTracker(localContext, cropBorderInfo);
        this.secondary = new BatteryLevelTracker(localContext, cropBorderInfo);
        this.tertiary = new NetworkStateTracker(localContext, cropBorderInfo);
        this.quaternary = new StorageTracker(localContext, cropBorderInfo);
    }


    /**
     * Synchronized so concurrent first calls create only one instance; later calls ignore their
     * arguments and return that instance.
     */
    public static synchronized MediaSelectorBinding getInstance(@NonNull Context context, WorkExecutor cropBorderInfo) {
        if (instance == null) {
            instance = new MediaSelectorBinding(context, cropBorderInfo);
        }

        return instance;
    }

}
