/*
 * Runs a share sheet for a batch of media handed over through the static selectedMedia list. The
 * sheet shows them in a horizontal strip, preselects the one at the intent's index, and keeps
 * selectedMediaList, imageCount and videoCount as the selection state. updateCountText derives the
 * label and every button's enabled state from those counters and the hasWeChat/hasQQ flags, so the
 * counters must match the selection before it runs. Each share button leads to doShare, which
 * locks the buttons, shows loading and starts either a coroutine or a Glide load; onShareFailed
 * undoes the lock. Three lazy providers turn intent extras into an index and enum values on first
 * use.
 */
package com.netease.boo.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import com.netease.boo.model.PageSource;
import com.netease.boo.model.User;
import com.bumptech.glide.RequestBuilder;
import com.netease.boo.util.view.LoadingView;
import com.netease.boo.util.view.NavigationBarView;
import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.BatchMediaItem;
import unnamed.BitmapShareListener;
import unnamed.CoroutineKt;
import unnamed.MediaPosterAdapter;
import unnamed.FileShareListener;
import unnamed.FinishActivityClick;
import unnamed.GeneralUtils;
import unnamed.InviteShareType;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LockCheckActivity;
import unnamed.MediaSizeComparator;
import unnamed.MediaUtil;
import unnamed.MoreButtonClickListener;
import unnamed.MultiMediaShareBinding;
import kotlin.jvm.functions.Function0;
import unnamed.ShareMediasSuspend;
import unnamed.SharePosterClickListener;
import unnamed.ShareQQClickListener;
import unnamed.ShareWeChatClickListener;
import unnamed.ShareWxTimeLineClickListener;
import unnamed.ShareListener;
import unnamed.TrackingEvent;
import unnamed.ViewExtensionsKt;
import unnamed.ViewUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Ref;

final public class MultiMediaShareActivity extends LockCheckActivity {

    /**
     * Static handoff read by onCreate, so it must be set before the activity starts; null or empty
     * makes onCreate finish at once. Being static, it is shared by every instance of this
     * activity.
     */
    public static List<Media> selectedMedia = null;

    /**
     * Inflated on the first getValue; onCreate's setContentView call is that first use, so every
     * later getViewBinding returns the same views.
     */
    public final Lazy viewBindingHolder = LazyKt.lazy(new ViewBindingInflater());

    /**
     * Position in selectedMedia that starts selected and is scrolled to; read from
     * "arg_media_index", 0 when the extra is absent.
     */
    public final Lazy mediaIndex = LazyKt.lazy(new MediaIndexProvider());

    /**
     * Parsed from "arg_media_type"; only IMAGE makes onCreate fade the poster button in.
     */
    public final Lazy mediaType = LazyKt.lazy(new MediaTypeProvider());

    /**
     * Parsed from "arg_from_page"; TIME_SUB and MOMENT hide the poster button.
     */
    public final Lazy fromPage = LazyKt.lazy(new FromPageProvider());

    /**
     * Media picked for sharing, in the order added; doShare works on a copy taken when a share
     * starts.
     */
    public final List<Media> selectedMediaList = new ArrayList();

    /**
     * Selected images; updateCountText uses it for the label and to gate the poster button.
     */
    public int imageCount;

    /**
     * Selected videos; a nonzero value makes the label show this count instead of the image count.
     */
    public int videoCount;

    /**
     * Starts true and is cleared in onCreate when the package check fails; both button setters AND
     * it in, so a later re-enable never turns on a button for a missing app.
     */
    public boolean hasWeChat = true;

    /**
     * Same role as hasWeChat, for the QQ button only.
     */
    public boolean hasQQ = true;

    public final MultiMediaShareBinding getViewBinding() {
        return (MultiMediaShareBinding) this.viewBindingHolder.getValue();
    }

    /**
     * Locks every button while a share is running (doShare) and unlocks on failure
     * (onShareFailed). The last setEnabled on the poster button is the one that holds: it is on
     * only when enabled and fewer than five media are selected, counting videos too. For example 3
     * selected gives enabled, 5 gives disabled.
     */
    public final void setShareButtonsEnabled(boolean enabled) {
        getViewBinding().shareMoreTextView.setEnabled(enabled);
        getViewBinding().shareQQTextView.setEnabled(enabled && hasQQ);
        getViewBinding().shareWeChatTextView.setEnabled(enabled && hasWeChat);
        getViewBinding().shareWxTimeLineTextView.setEnabled(enabled && hasWeChat);
        getViewBinding().sharePosterTextView.setEnabled(enabled);
        getViewBinding().sharePosterTextView.setEnabled(enabled);
        getViewBinding().sharePosterTextView.setEnabled(enabled && selectedMediaList.size() < 5);
    }

    public final void updateCountText() {
        // Videos take priority for the label: with 2 images and 1 video selected it shows the
        // video string with 1. With nothing selected it shows the plain prompt.
        if (videoCount > 0) {
            TextView textView = getViewBinding().mediaCountTextView;
            String format = getString(R.string.media_poster_select_video_count);
            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.media…oster_select_video_count)");
            textView.setText(String.format(format, videoCount));
        } else if (imageCount > 0) {
            TextView textView = getViewBinding().mediaCountTextView;
            String format = getString(R.string.media_poster_select_image_count);
            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.media…oster_select_image_count)");
            textView.setText(String.format(format, imageCount));
        } else {
            getViewBinding().mediaCountTextView.setText(getString(R.string.media_poster_select_media));
        }

        boolean posterEnabled = true;
        // Any selected item, image or video, is enough for the app and "more" buttons; the app
        // buttons also need their flag still true.
        boolean hasSelection = imageCount + videoCount > 0;
        getViewBinding().shareWeChatTextView.setEnabled(hasSelection && hasWeChat);
        getViewBinding().shareWxTimeLineTextView.setEnabled(hasSelection && hasWeChat);
        getViewBinding().shareQQTextView.setEnabled(hasSelection && hasQQ);
        getViewBinding().shareMoreTextView.setEnabled(hasSelection);
        // A poster takes between one and four images.
        if (!(1 <= imageCount && imageCount < 5)) {
            posterEnabled = false;
        }
        // Example: imageCount 4 enables it, while 0 or 5 disables it; selected videos do not count
        // toward the poster at all.
        getViewBinding().sharePosterTextView.setEnabled(posterEnabled);
    }

    @Override
    public void onBackPressed() {
        // Closing runs the dispatcher first, then swaps in the slide-down exit animation to mirror
        // the slide-in set in onCreate.
        getOnBackPressedDispatcher().onBackPressed();

        overridePendingTransition(0, R.anim.activity_bottom_out_anim);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before the layout is built so the sheet enters from the bottom with no exit
        // animation for the screen underneath.
        overridePendingTransition(R.anim.activity_bottom_in_anim, 0);
        super.onCreate(bundle);

        getWindow().setNavigationBarColor(getColor(R.color.white));
        // First getViewBinding call, so the layout is inflated here.
        setContentView(getViewBinding().rootView);

        MediaType imageType = MediaType.IMAGE;
        Collection collection = selectedMedia;
        // With nothing to share the activity finishes before any view is wired or any lazy extra
        // is read.
        if (collection == null || collection.isEmpty()) {
            finish();
            return;
        } else {
            if (((MediaType) mediaType.getValue()) == imageType) {
                TextView textView = getViewBinding().sharePosterTextView;
                Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.sharePosterTextView");
                // Happens before the visibility check below, which can still hide the button for
                // TIME_SUB or MOMENT.
                ViewExtensionsKt.fadeIn(textView);
            }

            Iterable iterable = selectedMedia;
            Intrinsics.checkNotNull(iterable);
            int i = 0;
            // Sized to the list's size, with 10 only when the source is not a Collection.
            ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Object next : iterable) {
                int nextIndex = i + 1;
                // Guards the running index against int overflow, as Kotlin's indexed iteration
                // does.
                if (i < 0) {
                    GeneralUtils.throwIndexOverflow();
                    throw null;
                }
                Media media = (Media) next;
                BatchMediaItem batchMediaItem;
                // Only the media the page was opened with starts out selected.
                if (i == ((Number) mediaIndex.getValue()).intValue()) {
                    selectedMediaList.add(media);
                    if (media.getMediaType() == imageType) {
                        imageCount++;
                    } else {
                        videoCount++;
                    }

                    // The third flag marks the cell as selected; every other cell is built with it
                    // false.
                    batchMediaItem = new BatchMediaItem(media, false, true, 2);
                } else {
                    batchMediaItem = new BatchMediaItem(media, false, false, 2);
                }
                items.add(batchMediaItem);
                i = nextIndex;
            }

            // Immutable copy of the built items, handed to the adapter.
            List mediaItems = CollectionsKt.toList(items);
            final RecyclerView recyclerView = getViewBinding().mediaRecyclerView;
            // Posted so the strip has been laid out and getHeight is real when showMedia builds
            // the adapter, which sizes its cells from it.
            recyclerView.post(() -> showMedia(recyclerView, mediaItems));
            View view = getViewBinding().sharePosterTextView;
            Intrinsics.checkNotNullExpressionValue(view, "viewBinding.sharePosterTextView");
            // 0 is View.VISIBLE and 8 is View.GONE.
            view.setVisibility((PageSource) fromPage.getValue() != PageSource.TIME_SUB
                    && (PageSource) fromPage.getValue() != PageSource.MOMENT ? 0 : 8);

            TextView textView2 = getViewBinding().sharePosterTextView;
            Intrinsics.checkNotNullExpressionValue(textView2, "viewBinding.sharePosterTextView");
            // Each click listener is given this activity to act on.
            ViewExtensionsKt.setClickAction(textView2, new SharePosterClickListener(this));

            TextView textView3 = getViewBinding().cancelShareTextView;
            Intrinsics.checkNotNullExpressionValue(textView3, "viewBinding.cancelShareTextView");
            ViewExtensionsKt.setClickAction(textView3, new FinishActivityClick(this));

            TextView textView4 = getViewBinding().shareQQTextView;
            Intrinsics.checkNotNullExpressionValue(textView4, "viewBinding.shareQQTextView");
            ViewExtensionsKt.setClickAction(textView4, new ShareQQClickListener(this));

            TextView textView5 = getViewBinding().shareWeChatTextView;
            Intrinsics.checkNotNullExpressionValue(textView5, "viewBinding.shareWeChatTextView");
            ViewExtensionsKt.setClickAction(textView5, new ShareWeChatClickListener(this));

            TextView textView6 = getViewBinding().shareWxTimeLineTextView;
            Intrinsics.checkNotNullExpressionValue(textView6, "viewBinding.shareWxTimeLineTextView");
            ViewExtensionsKt.setClickAction(textView6, new ShareWxTimeLineClickListener(this));

            TextView textView7 = getViewBinding().shareMoreTextView;
            Intrinsics.checkNotNullExpressionValue(textView7, "viewBinding.shareMoreTextView");
            ViewExtensionsKt.setClickAction(textView7, new MoreButtonClickListener(this));

            // Runs while hasWeChat and hasQQ are still true, so the package checks below disable
            // and grey those buttons directly afterwards.
            updateCountText();

            PackageManager packageManager = getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "packageManager");

            Intrinsics.checkNotNullParameter(packageManager, "packageManager");
            Intrinsics.checkNotNullParameter("com.tencent.mm", "packageName");
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            // A package counts as present only when it has a launch intent that resolves to an
            // activity; otherwise the flag stays false for the activity's lifetime and the buttons
            // are disabled and greyed.
            if (launchIntentForPackage == null || launchIntentForPackage.resolveActivity(packageManager) == null) {
                hasWeChat = false;

                getViewBinding().shareWeChatTextView.setEnabled(false);
                getViewBinding().shareWxTimeLineTextView.setEnabled(false);

                getViewBinding().shareWeChatTextView.setTextColor(getResources().getColor(R.color.text_main_content_disable, null));
                getViewBinding().shareWxTimeLineTextView.setTextColor(getResources().getColor(R.color.text_main_content_disable, null));
            }

            PackageManager packageManager2 = getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager2, "packageManager");
            Intrinsics.checkNotNullParameter(packageManager2, "packageManager");
            Intrinsics.checkNotNullParameter("com.tencent.mobileqq", "packageName");
            Intent launchIntentForPackage2 = packageManager2.getLaunchIntentForPackage("com.tencent.mobileqq");
            // Same check for the second package, affecting only the QQ button.
            if (launchIntentForPackage2 == null || launchIntentForPackage2.resolveActivity(packageManager2) == null) {
                hasQQ = false;

                getViewBinding().shareQQTextView.setEnabled(false);
                getViewBinding().shareQQTextView.setTextColor(getResources().getColor(R.color.text_main_content_disable, null));
            }
        }
    }

    /** The media strip: its cells are as tall as the strip; a tap picks or drops a media (DispatchTask's case for this screen). */
    public final void showMedia(RecyclerView recyclerView, List<BatchMediaItem> items) {
        // The call arrives through a posted runnable, which may run after the activity is gone.
        if (isDestroyed()) return;
        // Orientation 0 is horizontal, not reversed.
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this, 0, false));
        recyclerView.setAdapter(new MediaPosterAdapter(this, recyclerView.getHeight(), items, new ShareListener(this)));
        // Brings the preselected item into view, matching the index selected in onCreate.
        recyclerView.scrollToPosition(((Number) mediaIndex.getValue()).intValue());
    }

    /**
     * Undoes what doShare set before its async work: stops the loading view, unlocks the buttons,
     * then shows a fixed toast.
     */
    public static final void onShareFailed(MultiMediaShareActivity multiMediaShareActivity) {
        multiMediaShareActivity.getViewBinding().loadingView.setLoaded();
        multiMediaShareActivity.setShareButtonsEnabled(true);

        ViewUtils.showToast(multiMediaShareActivity, "网络似乎有些小情绪，请稍后重试");
    }

    /**
     * Needs a stored user and a current child; without either the activity finishes and nothing is
     * shared.
     */
    public static final void doShare(final MultiMediaShareActivity multiMediaShareActivity, InviteShareType inviteShareType) {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        final User user = appPreferences.getUser2();
        final Child child = unnamed.ChildrenRepository.INSTANCE.getCurrentChild();
        if (user == null || child == null) {
            multiMediaShareActivity.finish();
            return;
        }

        // Mutable holder so ShareMediasSuspend can read the chosen description; it stays "" when
        // no selected media has a non-blank one.
        final Ref.ObjectRef<String> descriptionHolder = new Ref.ObjectRef<>();
        descriptionHolder.element = "";

        // Snapshot, so selection changes during the share do not alter what is sent.
        List medias = CollectionsKt.toList(multiMediaShareActivity.selectedMediaList);
        // Use the description shared by the most selected media.
        int i = 0;
        Iterator iterator = medias.iterator();
        while (iterator.hasNext()) {
            final String description = ((Media) iterator.next()).getDescription();
            if (!(description == null || StringsKt.isBlank(description))) {
                ArrayList arrayList = new ArrayList();
                Iterator sameIterator = medias.iterator();
                while (sameIterator.hasNext()) {
                    Object next = sameIterator.next();
                    if (Intrinsics.areEqual(((Media) next).getDescription(), description)) {
                        arrayList.add(next);
                    }
                }
                List sameDescription = CollectionsKt.sortedWith(arrayList, new MediaSizeComparator<>());
                // Only the group's size matters; the strict comparison lets ties keep the first
                // description met. Example: descriptions A, B, A give groups of 2, 1 and 2, so A
                // wins.
                if (i < sameDescription.size()) {
                    i = sameDescription.size();
                    descriptionHolder.element = description;
                }
            }
        }

        // Buttons are locked and loading shown before any async work; onShareFailed reverses both.
        multiMediaShareActivity.setShareButtonsEnabled(false);
        multiMediaShareActivity.getViewBinding().loadingView.restartLoading();
        // Anything other than exactly one image (several items, or one video) goes through the
        // coroutine; a single image is fetched with Glide.
        if (medias.size() != 1 || ((Media) medias.get(0)).getMediaType() != MediaType.IMAGE) {
            CoroutineKt.launchMain(multiMediaShareActivity, new ShareMediasSuspend(user, multiMediaShareActivity, medias, child, descriptionHolder, inviteShareType));
        } else {
            // The two WX targets get the image as a Bitmap, every other target as a File.
            if (inviteShareType == InviteShareType.WX_SESSION || inviteShareType == InviteShareType.WX_TIMELINE) {
                RequestBuilder<Bitmap> bitmapRequest = Glide.with(multiMediaShareActivity).asBitmap()
                        .load(MediaUtil.INSTANCE.resolveMediaUrl((Media) medias.get(0), 1920, "2"));
                bitmapRequest.into(new BitmapShareListener(multiMediaShareActivity, medias, inviteShareType));
            } else {
                RequestBuilder<File> fileRequest = Glide.with(multiMediaShareActivity).asFile()
                        .load(MediaUtil.INSTANCE.resolveMediaUrl((Media) medias.get(0), 1920, "2"));
                fileRequest.into(new FileShareListener(multiMediaShareActivity, medias, inviteShareType));
            }

            // Dispatched only on the single-image path, with the number of media shared.
            new TrackingEvent(inviteShareType, medias.size()).dispatch();
        }
    }

    /**
     * Reads the preselected index on first use of the mediaIndex lazy.
     */
    public final class MediaIndexProvider extends Lambda implements Function0 {

        public MediaIndexProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return Integer.valueOf(MultiMediaShareActivity.this.getIntent().getIntExtra("arg_media_index", 0));
        }
    }

    /**
     * Looks up each required view in a fixed order and keeps the ID being looked up in i, so the
     * exception names the first missing view; the root must be a ConstraintLayout.
     */
    public final class ViewBindingInflater extends Lambda implements Function0 {

        public ViewBindingInflater() {
            super(0);
        }

        @Override
        public Object invoke() {
            View inflate = MultiMediaShareActivity.this.getLayoutInflater().inflate(R.layout.activity_multi_media_share, null, false);
            int i = R.id.cancelShareTextView;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.cancelShareTextView);
            if (textView != null) {
                i = R.id.loadingView;
                LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(inflate, R.id.loadingView);
                if (loadingView != null) {
                    i = R.id.mediaCountTextView;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.mediaCountTextView);
                    if (textView2 != null) {
                        i = R.id.mediaRecyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.mediaRecyclerView);
                        if (recyclerView != null) {
                            i = R.id.multiMediaShareToolbar;
                            ToolbarView toolbarView = (ToolbarView) ViewBindings.findChildViewById(inflate, R.id.multiMediaShareToolbar);
                            if (toolbarView != null) {
                                i = R.id.posterNavigationBarView;
                                NavigationBarView navigationBarView = (NavigationBarView) ViewBindings.findChildViewById(inflate, R.id.posterNavigationBarView);
                                if (navigationBarView != null) {
                                    i = R.id.shareLayout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.shareLayout);
                                    if (linearLayout != null) {
                                        i = R.id.shareMoreTextView;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.shareMoreTextView);
                                        if (textView3 != null) {
                                            i = R.id.sharePosterTextView;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sharePosterTextView);
                                            if (textView4 != null) {
                                                i = R.id.shareQQTextView;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.shareQQTextView);
                                                if (textView5 != null) {
                                                    i = R.id.shareWeChatTextView;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.shareWeChatTextView);
                                                    if (textView6 != null) {
                                                        i = R.id.shareWxTimeLineTextView;
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.shareWxTimeLineTextView);
                                                        if (textView7 != null) {
                                                            return new MultiMediaShareBinding((ConstraintLayout) inflate, textView, loadingView, textView2, recyclerView, toolbarView, navigationBarView, linearLayout, textView3, textView4, textView5, textView6, textView7);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // i still holds the ID whose lookup returned null.
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Scans MediaType values for one whose getValue equals the "arg_media_type" extra. A missing
     * extra or a value matching no constant throws from checkNotNull.
     */
    public final class MediaTypeProvider extends Lambda implements Function0 {

        public MediaTypeProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            String stringExtra = MultiMediaShareActivity.this.getIntent().getStringExtra("arg_media_type");
            Intrinsics.checkNotNull(stringExtra);
            MediaType[] values = MediaType.values();
            MediaType found = null;
            int length = values.length;
            int i = 0;
            loop0:
            while (true) {
                if (i >= length) {
                    break loop0;
                }
                MediaType value = values[i];
                if (Intrinsics.areEqual(value.getValue(), stringExtra)) {
                    found = value;
                    break loop0;
                }
                i++;
            }

            Intrinsics.checkNotNull(found);
            return found;
        }
    }

    /**
     * Same scan as MediaTypeProvider over PageSource, using "arg_from_page"; a missing or
     * unmatched value throws.
     */
    public final class FromPageProvider extends Lambda implements Function0 {

        public FromPageProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            String stringExtra = MultiMediaShareActivity.this.getIntent().getStringExtra("arg_from_page");
            Intrinsics.checkNotNull(stringExtra);
            PageSource[] values = PageSource.values();
            PageSource found = null;
            int length = values.length;
            int i = 0;
            loop0:
            while (true) {
                if (i >= length) {
                    break loop0;
                }
                PageSource value = values[i];
                if (Intrinsics.areEqual(value.getValue(), stringExtra)) {
                    found = value;
                    break loop0;
                }
                i++;
            }

            Intrinsics.checkNotNull(found);
            return found;
        }
    }
}
