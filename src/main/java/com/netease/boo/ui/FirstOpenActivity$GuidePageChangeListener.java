/*
 * Drives the guide pager's dot indicator and tracks progress through the guide pages. While the
 * pager scrolls, the indicator's position is moved to the current page plus the fractional scroll
 * offset; with one page or none, the indicator view is hidden instead. When a page is selected,
 * the furthest position reached is kept in an IntRef shared with FirstOpenActivity, which reads it
 * again after permission is granted. An analytics event fires each time that maximum grows.
 * Reaching the last page during first use clears the first-use preference, shows the login button
 * and hides the next arrow.
 */
package com.netease.boo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.netease.qin.R;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import kotlin.jvm.internal.Ref;

import unnamed.AppPreferences;
import unnamed.DotLoadingDrawable;
import unnamed.AnalyticsEvent2;
import unnamed.ViewExtensionsKt;

public final class FirstOpenActivity$GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public final List<Integer> pages;
    public final DotLoadingDrawable indicator;
    public final FirstOpenActivity activity;
    /**
     * Shared with the creating activity. It starts at 0, so the first page never counts as a new
     * maximum here.
     */
    public final Ref.IntRef maxPositionHolder;
    /**
     * Captured once when the listener is built, so clearing the preference at the last page does
     * not change it for this listener.
     */
    public final boolean isFirstUse;

    public FirstOpenActivity$GuidePageChangeListener(List<Integer> list, DotLoadingDrawable dotLoadingDrawable, FirstOpenActivity firstOpenActivity, Ref.IntRef supposedHeight, boolean isFirstUse) {
        this.pages = list;
        this.indicator = dotLoadingDrawable;
        this.activity = firstOpenActivity;
        this.maxPositionHolder = supposedHeight;
        this.isFirstUse = isFirstUse;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int size = this.pages.size();
        if (size > 1) {
            DotLoadingDrawable dotLoadingDrawable = this.indicator;
            // Gives a fractional dot position. For example, with 4 pages, position 2 and offset
            // 0.5 give 2.5, which puts the indicator halfway between the third and fourth dots.
            // invalidateSelf redraws it.
            dotLoadingDrawable.position = ((float) (position % size)) + positionOffset;
            dotLoadingDrawable.invalidateSelf();
            return;
        }
        // Reached when the list has 0 or 1 pages, and on every scroll callback in that case, so
        // the indicator stays hidden.
        View view = this.activity.findCachedView(R.id.welcomeImgViewPagerIndicator);
        ViewExtensionsKt.setGone(view);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Ref.IntRef supposedHeight = this.maxPositionHolder;
        // A strictly greater check means returning to an earlier page, or selecting the same page
        // again, fires no event. The event gets the 1-based page number, so position 2 reports 3.
        if (position > supposedHeight.element) {
            supposedHeight.element = position;
            new AnalyticsEvent2(position + 1).track();
        }
        // The last index is size - 1, which is 3 for the four guide pages. Because isFirstUse
        // never changes, going back and reaching the last page again repeats these steps.
        if (position == this.pages.size() - 1 && this.isFirstUse) {
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            appPreferences.setFirstUseApp(false);
            Button button = (Button) this.activity.findCachedView(R.id.gotoLoginButton);
            ViewExtensionsKt.animateShow(button);
            ImageView imageView = (ImageView) this.activity.findCachedView(R.id.nextImageView);
            ViewExtensionsKt.setGone(imageView);
        }
    }
}
