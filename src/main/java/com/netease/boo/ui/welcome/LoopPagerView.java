/*
 * Shows a looping pager with a dot indicator. The constructor inflates a layout named in the
 * view's attributes, finds the pager and indicator in it and gives the indicator a
 * DotLoadingDrawable. setAdapter moves dataSetObserver from the old adapter to the new one and
 * starts on page c() - 1, and refreshIndicator hides or shows the pager and dots from the item
 * count. LoopPagerAdapter pads a list of more than one item with one extra page at each end and
 * maps page positions back to items, while auto-scroll starts on becoming visible and its pending
 * callback is removed when hidden or detached.
 */
package com.netease.boo.ui.welcome;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.netease.qin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AutoScroller;
import unnamed.DotLoadingDrawable;
import unnamed.LoopDataObserver;
import unnamed.Styleable;
import unnamed.ViewExtensionsKt;
import kotlin.Unit;
import androidx.viewpager.widget.PagerAdapter;
import kotlin.jvm.functions.Function1;

public final class LoopPagerView extends ConstraintLayout
{
    public final ViewPager viewPager;
    public final View indicatorView;
    public final DotLoadingDrawable indicatorDrawable;
    public Function1<? super Integer, Unit> pageScrollStateListener;

    public LoopPagerAdapter<?> adapter;
    public final AutoScroller autoScroller = new AutoScroller(this);
    /**
     * Registered on the current adapter's a_4 in setAdapter and removed again on adapter change
     * and on detach.
     */
    public final LoopDataObserver dataSetObserver;

    public LoopPagerView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        TypedArray a =
            context.getTheme().obtainStyledAttributes(attrs, Styleable.LoopPagerView, 0, 0);
        try {
            // attribute indices: 2 = page layout, 0 = active dot color, 1 = inactive dot color
            int layout = a.getResourceId(2, 0);
            // The given ARGB values are used only when the color attributes are absent.
            int activeColor = a.getColor(0, 0xfffac70b);
            int inactiveColor = a.getColor(1, 0xfff1ecf0);
            // Inflated straight into this view, so the returned view is this layout and the
            // lookups below search its new children.
            View view = LayoutInflater.from(context).inflate(layout, this, true);
            View viewPager = view.findViewById(R.id.loopViewPagerPager);
            this.viewPager = (ViewPager) viewPager;
            View indicatorView = view.findViewById(R.id.loopViewPagerIndicator);
            this.indicatorView = indicatorView;
            this.indicatorDrawable = new DotLoadingDrawable(activeColor, inactiveColor);

            // Keeps one page on each side alive beside the current one.
            this.viewPager.setOffscreenPageLimit(1);
            // The autoScroller is handed to the pager through b before any adapter exists.
            this.viewPager.b(this.autoScroller);
            this.indicatorView.setBackground(this.indicatorDrawable);
        } finally {
            // Recycled in finally so the TypedArray is released even if inflation or a cast
            // throws.
            a.recycle();
        }

        this.dataSetObserver = new LoopDataObserver(this);
    }

    public static final void refreshIndicator(LoopPagerView view)
    {
        // autoScroller.b(0) runs before the count is checked, so it happens on every refresh, even
        // for an empty list.
        view.autoScroller.b(0);
        LoopPagerAdapter<?> adapter = view.adapter;

        Integer number;

        if (adapter != null)
        {
            number = adapter.items.size();
        } else {
            number = null;
        }

        // No adapter and an empty list are handled alike: both the dots and the pager are hidden.
        if (number == null || number == 0)
        {
            ViewExtensionsKt.setGone(view.indicatorView);
            ViewExtensionsKt.setGone(view.viewPager);
            return;
        }

        // Dots appear only for two or more items; with 3 items the drawable's count becomes 3 and
        // it is redrawn.
        if (number > 1)
        {
            ViewExtensionsKt.fadeInWithDefaults(view.indicatorView, 0.0F, 1);
            DotLoadingDrawable drawable = view.indicatorDrawable;
            drawable.count = number;
            drawable.invalidateSelf();
        }
        else
        {
            // A single item shows the pager but no dots.
            ViewExtensionsKt.setGone(view.indicatorView);
        }

        ViewExtensionsKt.fadeInWithDefaults(view.viewPager, 0.0F, 1);
    }

    public final LoopPagerAdapter<?> getAdapter()
    {
        return this.adapter;
    }

    public final void setAdapter(LoopPagerAdapter<?> adapter)
    {
        LoopPagerAdapter<?> oldAdapter = this.adapter;
        if (oldAdapter != null)
        {
            // The old adapter is unhooked first so it stops notifying this view after the swap.
            oldAdapter.a_4.unregisterObserver(this.dataSetObserver);
        }
        this.adapter = adapter;

        this.viewPager.setAdapter(adapter);
        if (adapter != null)
        {
            // With 3 items c() is 5, so the pager starts at page 4, which f binds to item (3 + 4 -
            // 1) % 3 = 0, the first item; with one item c() is 1 and the start page is 0.
            this.viewPager.setCurrentItem(adapter.c() - 1);
            adapter.a_4.registerObserver(this.dataSetObserver);
        }
    }

    public final int getCurrentItem()
    {
        PagerAdapter pagerAdapter = this.viewPager.getAdapter();
        if (pagerAdapter != null)
        {
            // the adapter adds one extra page at each end for looping
            int count = pagerAdapter.c() - 2;
            // With 3 items count is 3: page 4 gives (4 + 2) % 3 = 0 and page 1 gives 0 as well, so
            // both copies of the first item report index 0; with one item count is -1 and the
            // result is 0.
            return (this.viewPager.getCurrentItem() + count - 1) % count;
        }

        // -1 when no adapter is set on the pager.
        return -1;
    }

    public final void setPageScrollStateChangeListener(Function1<? super Integer, Unit> listener)
    {
        this.pageScrollStateListener = listener;
    }

    @Override
    public void onDetachedFromWindow()
    {
        // Pending auto-scroll work and the data observer are both dropped before the view leaves
        // the window.
        this.autoScroller.handler.removeCallbacks(this.autoScroller.scrollRunnable);
        LoopPagerAdapter<?> adapter = this.adapter;
        if (adapter != null)
        {
            adapter.a_4.unregisterObserver(this.dataSetObserver);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        // Auto-scroll runs only while visible; any other visibility removes the pending scroll
        // callback.
        if (visibility == VISIBLE)
        {
            this.autoScroller.startAutoScroll();
        }
        else
        {
            this.autoScroller.handler.removeCallbacks(this.autoScroller.scrollRunnable);
        }
    }

    public abstract static class LoopPagerAdapter<T> extends PagerAdapter
    {
        public abstract void bindItem(View view, T item);

        public abstract int getLayoutId();

        /**
         * items holds the real data; recycledViews is a pool of pages removed by a and reused by
         * f.
         */
        public final List<T> items = new ArrayList<>();
        public final List<View> recycledViews = new ArrayList<>();

        @Override
        public boolean g(View view, Object object)
        {
            // Matches by equality because f returns the page view itself as its key object.
            return Objects.equals(view, object);
        }

        @Override
        public void a(ViewGroup container, int position, Object object)
        {
            // Non-view keys are ignored; a removed view is detached from the container and kept
            // for reuse.
            Object item = object instanceof View ? (View)object : null;
            if (item == null) return;
            container.removeView((View)item);
            recycledViews.add((View)item);
        }

        @Override
        public int d(Object object)
        {
            // POSITION_NONE: pages are re-created whenever the data changes
            return -2;
        }

        @Override
        public int c()
        {
            // Only lists with more than one item get the two padding pages: 3 items give 5 pages,
            // 1 item gives 1 and 0 items give 0.
            return this.items.size() > 1 ? this.items.size() + 2 : this.items.size();
        }

        @Override
        public Object f(ViewGroup container, int position)
        {
            // Reuses the most recently pooled view, else inflates a new one without attaching it,
            // since it is added to the container just below.
            View view = !this.recycledViews.isEmpty() ?
                this.recycledViews.remove(this.recycledViews.size() - 1) :
                ViewExtensionsKt.inflateView(container, getLayoutId(), false);
            // Makes the page fill the container whatever params the view had before.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            container.addView(view);
            if (this.items.size() != 0)
            {
                // Position p maps to item (size + p - 1) % size: with 3 items pages 0 to 4 show
                // items 2, 0, 1, 2, 0, so each end page copies the item at the far end; an empty
                // list leaves the view unbound.
                bindItem(view, this.items.get((this.items.size() + position - 1) % this.items.size()));
            }
            return view;
        }
    }
}
