/*
 * Serves as either an analytics event or a holder for the views of one of several layouts, with
 * variant telling which. The three-string constructor builds variant 5, an event named
 * poster_click with a parameter map. The other constructors, reached through bind, bindTheme and
 * inflate, store a root and four views. Every variant reuses the same five Object fields, so a
 * field's meaning depends on variant, and the accessors cast without checking it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.netease.qin.R;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PosterEventBinding implements AnalyticsBusHolder {
    /**
     * 1 for bind's layout, 2 for the FrameLayout form, 3 for inflate's layout, 4 for bindTheme's
     * layout and 5 for the event.
     */
    public final int variant;
    public final Object root;
    public final Object thirdView;
    public final Object eventName;
    public final Object secondView;
    public final Object params;

    public PosterEventBinding(String eventType, String templateId, String posterType) {
        this.variant = 5;
        // Only templateId and posterType are checked for null; eventType is stored and mapped as
        // given.
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        Intrinsics.checkNotNullParameter(posterType, "posterType");
        this.root = eventType;
        this.secondView = templateId;
        this.thirdView = posterType;
        this.eventName = "poster_click";
        // For event type share, template 12 and poster type a, params becomes {event_type=share,
        // template_id=12, poster_type=a}, keeping that order.
        this.params = MapsKt.mapOf(new Pair("event_type", eventType), new Pair("template_id", templateId), new Pair("poster_type", posterType));
    }

    public static PosterEventBinding bind(View rootView) {
        // id always names the view being looked up, so when a lookup returns null the thrown
        // message names exactly that view.
        int id;
        id = R.id.descTextView;
        TextView descTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.descTextView);
        if (descTextView != null) {
            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
            if (titleTextView != null) {
                id = R.id.upgradeVipButton;
                Button upgradeVipButton = (Button) ViewBindings.findChildViewById(rootView, R.id.upgradeVipButton);
                if (upgradeVipButton != null) {
                    id = R.id.vipDownloadImageView;
                    ImageView vipDownloadImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vipDownloadImageView);
                    if (vipDownloadImageView != null) {
                        return new PosterEventBinding(rootView, descTextView, titleTextView, upgradeVipButton, vipDownloadImageView);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binds a theme item whose root must itself be a ConstraintLayout; that root fills both the
     * root and layout slots of variant 4.
     */
    public static PosterEventBinding bindTheme(View rootView) {
        int id;
        id = R.id.themeInfoTextView;
        TextView themeInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.themeInfoTextView);
        if (themeInfoTextView != null) {
            id = R.id.themeTextView;
            TextView themeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.themeTextView);
            if (themeTextView != null) {
                id = R.id.thumbnailImageView;
                ImageView thumbnailImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnailImageView);
                if (thumbnailImageView != null) {
                    return new PosterEventBinding((ConstraintLayout) rootView, themeInfoTextView, themeTextView, thumbnailImageView, (ConstraintLayout) rootView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PosterEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int id;
        // Inflates with attachToParent false so the view is not added yet, then adds it to parent
        // only when asked; parent must be non-null in that case.
        View rootView = inflater.inflate(R.layout.item_time_empty_content, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        {
            ConstraintLayout root;
            // The inflated root must be a ConstraintLayout; it is passed twice, as root and as the
            // layout field of variant 3.
            root = (ConstraintLayout) rootView;

            id = R.id.emptyTimeTextView;
            TextView emptyTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.emptyTimeTextView);
            if (emptyTimeTextView != null) {
                id = R.id.hintTextView;
                TextView hintTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.hintTextView);
                if (hintTextView != null) {
                    id = R.id.toSeeMoreTextView;
                    TextView toSeeMoreTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.toSeeMoreTextView);
                    if (toSeeMoreTextView != null) {
                        return new PosterEventBinding(root, root, emptyTimeTextView, hintTextView, toSeeMoreTextView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns root cast to ConstraintLayout whatever the variant; variants 3 and 4 always store
     * one there.
     */
    public ConstraintLayout getRoot() {
        switch (this.variant) {
            case 3:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }


    @Override
    public String getName() {
        return (String) this.eventName;
    }

    @Override
    public Map<String, Object> getParams() {
        // The unchecked cast yields the parameter map for variant 5; the other variants store a
        // view in params.
        return (Map) this.params;
    }

    public PosterEventBinding(
            View rootView,
            TextView descTextView,
            TextView titleTextView,
            Button upgradeVipButton,
            ImageView vipDownloadImageView
    ) {
        this.variant = 1;
        this.root = rootView;
        this.thirdView = descTextView;
        this.eventName = titleTextView;
        this.secondView = upgradeVipButton;
        this.params = vipDownloadImageView;
    }

    public PosterEventBinding(
            FrameLayout rootView,
            TextView contentTextView,
            TextView hintTextView,
            TextView loadingTextView,
            TextView retryTextView
    ) {
        this.variant = 2;
        this.root = rootView;
        this.secondView = contentTextView;
        this.thirdView = hintTextView;
        this.eventName = loadingTextView;
        this.params = retryTextView;
    }

    public PosterEventBinding(
            ConstraintLayout rootView,
            ConstraintLayout layout,
            TextView emptyTimeTextView,
            TextView hintTextView,
            TextView toSeeMoreTextView
    ) {
        this.variant = 3;
        this.root = rootView;
        this.secondView = layout;
        this.thirdView = emptyTimeTextView;
        this.eventName = hintTextView;
        this.params = toSeeMoreTextView;
    }

    public PosterEventBinding(
            ConstraintLayout rootView,
            TextView themeInfoTextView,
            TextView themeTextView,
            ImageView thumbnailImageView,
            ConstraintLayout layout
    ) {
        this.variant = 4;
        this.root = rootView;
        this.secondView = themeInfoTextView;
        this.thirdView = themeTextView;
        this.eventName = thumbnailImageView;
        this.params = layout;
    }
}
