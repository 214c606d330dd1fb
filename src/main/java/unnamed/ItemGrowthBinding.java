/*
 * Inflates the growth card layout and keeps a typed reference to it, with root and growthView
 * naming the same GrowthView object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.boo.util.view.GrowthView;
import com.netease.qin.R;

/** View binding of item_growth.xml (a growth record's card; its root is the GrowthView). */
public final class ItemGrowthBinding {
    public final GrowthView root;
    public final GrowthView growthView;

    public ItemGrowthBinding(GrowthView root, GrowthView growthView) {
        this.root = root;
        this.growthView = growthView;
    }

    public GrowthView getRoot() {
        return root;
    }

    public static ItemGrowthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs the view that inflate returns to be a GrowthView; with a parent given and
        // attachToParent true, that view is the parent.
        GrowthView root = (GrowthView) inflater.inflate(R.layout.item_growth, parent, attachToParent);
        return new ItemGrowthBinding(root, root);
    }
}
