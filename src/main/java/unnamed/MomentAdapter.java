/*
 * Shows a feed of moments with one footer row after the last moment that reports paging state. The
 * adapter keeps the caller's moment list by reference, plus the hasMore and loadFailed flags.
 * Nothing here calls notify methods, so whoever changes them must refresh the list.
 * getItemViewType picks moment or footer rows, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder hides every optional section of a moment row and then reveals only those its
 * moment kind needs. Tapping a row runs the holder's click action, which picks a screen from the
 * moment's runtime class; the footer's retry reaches MomentRepository through RetryLoadMoreAction.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.Gender;
import com.netease.boo.model.MediaType;
import com.netease.boo.model.PageSource;
import com.netease.boo.model.server.AddMedia;
import com.netease.boo.model.server.CreateChild;
import com.netease.boo.model.server.GrowthMsg;
import com.netease.boo.model.server.H5Info;
import com.netease.boo.model.server.JoinChild;
import com.netease.boo.model.server.MediaComment;
import com.netease.boo.model.server.MediaForMoment;
import com.netease.boo.model.server.MediaLike;
import com.netease.boo.model.server.MomentType;
import com.netease.boo.model.server.RegisterSuccess;
import com.netease.boo.model.server.UserForMoment;
import com.netease.boo.model.server.VipMsg;
import com.netease.boo.ui.MomentDetailActivity;
import com.netease.boo.ui.MomentLikeActivity;
import com.netease.boo.ui.preview.MomentMediaPreviewActivity;
import com.netease.boo.ui.WebActivity;
import com.netease.boo.util.view.ChildAvatarView;
import com.netease.boo.util.view.GrowthView;
import com.netease.boo.util.view.LoadingView;
import com.netease.boo.util.view.MomentMediaLayout;
import com.netease.qin.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okio.Buffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Positions 0 to moments.size()-1 hold moments in list order, and the final position holds the
 * footer. getItem and isEmpty look only at the moment list, never at the footer row.
 */
public final class MomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer row only wires its retry listener here. What it shows (failed, loading or no
     * more) is set each time onBindViewHolder runs from the adapter's flags.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public static final int STABLE = 0;
        public final View containerView;
        /**
         * Invoked when the LoadingView reports a retry tap. The adapter always passes the
         * RetryLoadMoreAction singleton.
         */
        public final Function0<Unit> retryLoadMore;

        public FooterViewHolder(View itemView, Function0<Unit> retryLoadMore) {
            super(itemView);
            Intrinsics.checkNotNullParameter(retryLoadMore, "retryLoadMore");
            this.containerView = itemView;
            this.retryLoadMore = retryLoadMore;
            ((LoadingView) this.containerView.findViewById(R.id.loadingView)).setOnRetryListener(() -> this.retryLoadMore.invoke());
        }
    }

    /**
     * A recyclable moment row. The constructor styles the growth card and installs one click
     * action for the row's whole life; each bind only swaps the moment field that the action
     * reads.
     */
    public static final class MomentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Four independent placeholder drawables, indexed by media slot in bindMediaLayout, so the
         * media layout is expected to hold at most four children.
         */
        public final List<Drawable> placeholderDrawables;
        /**
         * Assigned on every bind before any view is filled. A click before the first bind throws
         * UninitializedPropertyAccessException from the click action.
         */
        public MomentBase moment;
        public final View containerView;
        public final Launchable launchable;

        public MomentViewHolder(Launchable launchable, View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            this.launchable = launchable;
            this.containerView = itemView;
            // Each placeholder is loaded and mutated separately, so state changed on one slot's
            // drawable does not leak into the other slots that share the same resource.
            this.placeholderDrawables = CollectionsKt.listOf(new Drawable[]{ViewUtils.getDrawable(this.containerView.getContext(), R.drawable.image_placeholder_rectangle).mutate(), ViewUtils.getDrawable(this.containerView.getContext(), R.drawable.image_placeholder_rectangle).mutate(), ViewUtils.getDrawable(this.containerView.getContext(), R.drawable.image_placeholder_rectangle).mutate(), ViewUtils.getDrawable(this.containerView.getContext(), R.drawable.image_placeholder_rectangle).mutate()});
            View growthView = (GrowthView) this.containerView.findViewById(R.id.growthView);
            Intrinsics.checkNotNullExpressionValue(growthView, "containerView.growthView");
            // The corner radius comes from a dimension resource and feeds the rounded outline set
            // below.
            float radius = this.containerView.getResources().getDimension(R.dimen.growth_card_radius);
            // Rounded card look for the growth view
            if (growthView.getBackground() == null) {
                // A background or elevation already given by the layout is kept; white and the
                // card elevation are only defaults for when none is set.
                growthView.setBackgroundColor(ViewExtensionsKt.getColorCompat(growthView, R.color.white));
            }
            if (growthView.getElevation() == 0.0f) {
                growthView.setElevation(ViewExtensionsKt.getDimensionPixelSize2(growthView, R.dimen.card_elevation_material));
            }
            // Clipping to the outline is what makes the rounded provider actually cut the card's
            // corners; without it the outline would only shape the shadow.
            growthView.setClipToOutline(true);
            OutlineProviders outlineProviders = OutlineProviders.INSTANCE;
            growthView.setOutlineProvider(new RoundedOutlineProvider(radius));

            // Opens the screen that belongs to the bound moment
            final class ItemClickAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<View, Unit> {
                @Override
                public Unit invoke(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    MomentBase moment = MomentViewHolder.this.moment;
                    PageSource pageSource = null;
                    if (moment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("moment");
                        throw null;
                    }
                    // For AddMedia, the detail screen receives three extras: the moment id (taken
                    // from getLocation), the posting user serialized to JSON, and the raw
                    // timestamp.
                    if (moment instanceof AddMedia) {
                        MomentDetailActivity.Companion companion = MomentDetailActivity.Companion;
                        Launchable launchable = MomentViewHolder.this.launchable;
                        String location = moment.getLocation();
                        UserForMoment user = moment.getUser();
                        long addTime = moment.getTimestamp();
                        Intrinsics.checkNotNullParameter(launchable, "launchable");
                        Intrinsics.checkNotNullParameter(location, "momentId");
                        Intrinsics.checkNotNullParameter(user, "user");
                        Intent intent = new Intent(launchable.getContext(), MomentDetailActivity.class);
                        intent.putExtra("arg_moment_id", location);
                        MoshiJson moshiJson = MoshiJson.INSTANCE;
                        // toJson writes into this okio Buffer, and readUtf8 then drains the whole
                        // buffer into the string extra.
                        Buffer sink = new Buffer();
                        moshiJson.toJson(user, UserForMoment.class, sink, null);
                        intent.putExtra("arg_moment_user_info", sink.readUtf8());
                        // This is the same timestamp that onBindViewHolder divides by 1000 for
                        // display; here it is passed undivided.
                        intent.putExtra("arg_moment_add_time", addTime);
                        launchable.launchActivity(intent, null);
                    } else if (moment instanceof JoinChild) {
                        // Assumes childIds is non-empty; an empty list throws here. The child info
                        // screen is named by class.
                        openChildInfo(((JoinChild) moment).childIds.get(0));
                    } else if (moment instanceof CreateChild) {
                        // As with JoinChild, only the first child id is used, and an empty list
                        // throws here.
                        openChildInfo(((CreateChild) moment).childIds.get(0));
                    } else if (moment instanceof MediaLike) {
                        // MediaLike follows the same extra layout as AddMedia, so both screens
                        // read "arg_moment_id", "arg_moment_user_info" and "arg_moment_add_time".
                        MomentLikeActivity.Companion companion = MomentLikeActivity.Companion;
                        Launchable launchable = MomentViewHolder.this.launchable;
                        String location = moment.getLocation();
                        UserForMoment user = moment.getUser();
                        long addTime = moment.getTimestamp();
                        Intrinsics.checkNotNullParameter(launchable, "launchable");
                        Intrinsics.checkNotNullParameter(location, "momentId");
                        Intrinsics.checkNotNullParameter(user, "user");
                        Intent intent = new Intent(launchable.getContext(), MomentLikeActivity.class);
                        intent.putExtra("arg_moment_id", location);
                        MoshiJson moshiJson = MoshiJson.INSTANCE;
                        Buffer sink = new Buffer();
                        moshiJson.toJson(user, UserForMoment.class, sink, null);
                        intent.putExtra("arg_moment_user_info", sink.readUtf8());
                        intent.putExtra("arg_moment_add_time", addTime);
                        launchable.launchActivity(intent, null);
                    } else if (moment instanceof MediaComment) {
                        // The first child id is resolved through ChildrenRepository. checkNotNull
                        // throws if that child is not known locally, so the preview never opens
                        // without a Child.
                        Child child = ChildrenRepository.INSTANCE.getChild(((MediaComment) moment).childIds.get(0));
                        Intrinsics.checkNotNull(child);
                        MomentMediaPreviewActivity.Companion.launch(MomentViewHolder.this.launchable, null, 0, child, new java.util.ArrayList<>(), moment.getLocation(), true);
                    } else if (moment instanceof RegisterSuccess) {
                        Launchable launchable = MomentViewHolder.this.launchable;
                        H5Info h5Info = ((RegisterSuccess) moment).h5Info;
                        // The web page opens with the url and title carried in the moment's
                        // H5Info.
                        WebActivity.Companion.start(launchable, h5Info.url, h5Info.title, null);
                    } else if (moment instanceof VipMsg) {
                        VipMsg vipMsg = (VipMsg) moment;
                        String str = vipMsg.bindingType;
                        // Only the binding types "order" and "ticket" pick a PageSource. Any other
                        // value, including null, leaves pageSource null, and the tap posts nothing
                        // and opens nothing.
                        if (Intrinsics.areEqual(str, "order")) {
                            pageSource = PageSource.ACTION_ORDER;
                        } else if (Intrinsics.areEqual(str, "ticket")) {
                            pageSource = PageSource.ACTION_TICKET;
                        }
                        if (pageSource != null) {
                            String childId = vipMsg.childInfo.getId();
                            // The analytics event is posted before the screen launches, and it
                            // uses the same PageSource value that goes into the "from" extra.
                            AnalyticsBusHolder.bus.post(new VipEntranceAction(pageSource.value, "upgrade", childId));
                            // The album storage screen (the VIP part's) is named by class.
                            Intent intent = new Intent().setClassName(launchable.getContext(), "com.netease.boo.ui.AlbumStorageActivity");
                            launchable.launchActivity(intent.putExtra("child_id", childId).putExtra("from", pageSource.value), null);
                        }
                    } else if (moment instanceof GrowthMsg) {
                        GrowthMsg growthMsg = (GrowthMsg) moment;
                        // Unlike JoinChild and CreateChild, an empty child list is tolerated here.
                        // The extra then carries a null child id.
                        String childId = !growthMsg.childIds.isEmpty() ? growthMsg.childIds.get(0) : null;
                        // The growth record screen is named by class.
                        Intent intent = new Intent().setClassName(launchable.getContext(), "com.netease.boo.ui.growthRecord.GrowthRecordInfoActivity");
                        // The growth entry's time in seconds is passed so the record screen can
                        // open at that entry.
                        launchable.launchActivity(intent.putExtra("operate_growth_date", growthMsg.growth.getTimeSeconds()).putExtra("growth_child_id", childId), null);
                    }
                    return Unit.INSTANCE;
                }

                public ItemClickAction() {
                    // Arity 1 matches Function1, which takes the clicked view.
                    super(1);
                }
            }
            // Installed once per holder; since it reads the moment field at click time, it always
            // acts on the most recently bound moment.
            ViewExtensionsKt.setClickAction(this.containerView, new ItemClickAction());
        }

        /**
         * The child id is passed unchanged as "arg_child_id". The caller picks which id to pass.
         */
        private void openChildInfo(String childId) {
            Intent intent = new Intent().setClassName(this.launchable.getContext(), "com.netease.boo.ui.ChildInfoActivity");
            this.launchable.launchActivity(intent.putExtra("arg_child_id", childId), null);
        }

        /**
         * Shows the media grid and fills its slots. Each FrameLayout child at position i takes
         * list entry i and placeholder i, so the list needs an entry for every such child. Callers
         * pass the total image and video count for AddMedia, 1 for MediaComment and mediaLikeCount
         * for MediaLike.
         */
        public final void bindMediaLayout(List<MediaForMoment> list, int mediaCount) {
            MomentMediaLayout momentMediaLayout = (MomentMediaLayout) this.containerView.findViewById(R.id.momentMediaLayout);
            Intrinsics.checkNotNullExpressionValue(momentMediaLayout, "momentMediaLayout");
            ViewExtensionsKt.fadeIn(momentMediaLayout);
            ((MomentMediaLayout) this.containerView.findViewById(R.id.momentMediaLayout)).setMediaCount(mediaCount);
            MomentMediaLayout mediaLayout = (MomentMediaLayout) this.containerView.findViewById(R.id.momentMediaLayout);
            Intrinsics.checkNotNullExpressionValue(mediaLayout, "momentMediaLayout");
            Iterator<View> iterator = androidx.core.view.ViewGroupKt.getChildren(mediaLayout).iterator();
            int index = 0;
            while (iterator.hasNext()) {
                View view = iterator.next();
                int nextIndex = index + 1;
                // Guards the child counter against int overflow; it can only go negative after
                // wrapping past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Children that are not FrameLayouts are skipped, but they still advance the
                // index, so list and placeholder positions follow child positions, not media
                // slots.
                if (view instanceof android.widget.FrameLayout) {
                    MediaType mediaType = list.get(index).getMediaType();
                    // A null media type becomes -1. Branch 1 hides the video icon and branch 2
                    // fades it in; any other value leaves the icon as it was.
                    int iconMapping = mediaType == null ? -1 : WhenMappings.$EnumSwitchMapping$0[mediaType.ordinal()];
                    if (iconMapping == 1) {
                        ImageView videoIconImageView = (ImageView) view.findViewById(R.id.videoIconImageView);
                        Intrinsics.checkNotNullExpressionValue(videoIconImageView, "view.videoIconImageView");
                        ViewExtensionsKt.setInvisible(videoIconImageView);
                    } else if (iconMapping == 2) {
                        ImageView videoIconImageView = (ImageView) view.findViewById(R.id.videoIconImageView);
                        Intrinsics.checkNotNullExpressionValue(videoIconImageView, "view.videoIconImageView");
                        ViewExtensionsKt.fadeIn(videoIconImageView);
                    }
                    MediaForMoment media = list.get(index);
                    MediaType urlMediaType = media.getMediaType();
                    int urlMapping = urlMediaType == null ? -1 : WhenMappings.$EnumSwitchMapping$0[urlMediaType.ordinal()];
                    // Only the second mapped media type gets a cover url
                    String url = urlMapping != 1
                            ? urlMapping != 2
                            ? MediaUtil.INSTANCE.buildMediaUrl(media.getMediaType(), media.getMimeType(), (long) media.getWidth() * media.getHeight(), media.getUri(), null, 480)
                            : MediaUtil.INSTANCE.buildMediaUrl(media.getMediaType(), media.getMimeType(), (long) media.getWidth() * media.getHeight(), media.getUri(), media.getVideoCoverUrl(), 480)
                            : MediaUtil.INSTANCE.buildMediaUrl(media.getMediaType(), media.getMimeType(), (long) media.getWidth() * media.getHeight(), media.getUri(), null, 480);
                    ImageView momentMediaImageView = (ImageView) view.findViewById(R.id.momentMediaImageView);
                    Intrinsics.checkNotNullExpressionValue(momentMediaImageView, "view.momentMediaImageView");
                    // The media id travels with the url, and the slot's own placeholder shows
                    // until the image loads.
                    ViewExtensionsKt.loadImage(momentMediaImageView, new MediaInfoForLoading(url, media.getId(), null, 4), this.placeholderDrawables.get(index));
                }
                index = nextIndex;
            }
        }

        /**
         * Static tables that turn enum ordinals into branch numbers. Only the MediaType table is
         * kept in $EnumSwitchMapping$0, which bindMediaLayout reads.
         */
        public static final class WhenMappings {
            public static final int[] $EnumSwitchMapping$0;

            static {
                // The array is sized from values().length, so every ordinal has a cell. Cells not
                // assigned stay 0.
                int[] momentTypeMapping = new int[MomentType.values().length];
                momentTypeMapping[0] = 1;
                momentTypeMapping[1] = 2;
                momentTypeMapping[4] = 3;
                momentTypeMapping[2] = 4;
                momentTypeMapping[3] = 5;
                momentTypeMapping[5] = 6;
                momentTypeMapping[6] = 7;
                momentTypeMapping[7] = 8;
                int[] genderMapping = new int[Gender.values().length];
                genderMapping[0] = 1;
                genderMapping[1] = 2;
                int[] mediaTypeMapping = new int[MediaType.values().length];
                // MediaType ordinal 1 maps to branch 1 and ordinal 0 to branch 2. Every other
                // ordinal stays 0, which matches neither branch in bindMediaLayout.
                mediaTypeMapping[1] = 1;
                mediaTypeMapping[0] = 2;
                $EnumSwitchMapping$0 = mediaTypeMapping;
            }
        }
    }

    public final Launchable launchable;
    public final List<MomentBase> moments;
    /**
     * Starts true, so a freshly filled list shows a loading footer until the flag is cleared.
     */
    public boolean hasMore;
    /**
     * Takes priority over hasMore when the footer is bound: a failed load shows the retry state
     * even while more pages remain.
     */
    public boolean loadFailed;

    public MomentAdapter(Launchable launchable, List<MomentBase> moments) {
        this.launchable = launchable;
        // The list is stored as given, not copied, so later changes by the caller show up in item
        // counts and binds.
        this.moments = moments;
        this.hasMore = true;
    }

    // One extra row for the footer when there are moments
    @Override
    public int getItemCount() {
        // With 3 moments there are 4 rows: positions 0 to 2 are moments and 3 is the footer. An
        // empty list gives 0 rows, so no footer appears either.
        return this.moments.isEmpty() ? 0 : this.moments.size() + 1;
    }

    // 2 = footer, 1 = moment
    @Override
    public int getItemViewType(int position) {
        // Whenever moments exist the count is at least 2, so the last position is the footer. With
        // 1 moment, position 1 gives 2 and position 0 gives 1.
        return (getItemCount() > 1 && getItemCount() - 1 == position) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof MomentViewHolder) {
            MomentViewHolder momentHolder = (MomentViewHolder) holder;
            MomentBase momentBase = this.moments.get(position);
            Intrinsics.checkNotNullParameter(momentBase, "moment");
            // Stored first so the row's click action and the bind below agree on the same moment.
            momentHolder.moment = momentBase;
            View containerView = momentHolder.containerView;
            ImageView avatarImageView = (ImageView) containerView.findViewById(R.id.avatarImageView);
            Intrinsics.checkNotNullExpressionValue(avatarImageView, "avatarImageView");
            // The posting user's avatar is loaded, with the member placeholder standing in when no
            // url is usable.
            ViewExtensionsKt.loadUrlOrPlaceholder(avatarImageView, momentBase.getUser().getAvatar(), R.drawable.avatar_member_placeholder);
            TextView momentTitleTextView = (TextView) containerView.findViewById(R.id.momentTitleTextView);
            Intrinsics.checkNotNullExpressionValue(momentTitleTextView, "momentTitleTextView");
            ViewExtensionsKt.applyTextStroke(momentTitleTextView);
            ((TextView) containerView.findViewById(R.id.momentTitleTextView)).setText(momentBase.getUser().getNickname());
            ((TextView) containerView.findViewById(R.id.momentTimeTextView)).setText(TimeFormat.format(momentBase.getTimestamp() / 1000L));
            MomentMediaLayout momentMediaLayout = (MomentMediaLayout) containerView.findViewById(R.id.momentMediaLayout);
            Intrinsics.checkNotNullExpressionValue(momentMediaLayout, "momentMediaLayout");
            // Rows are recycled, so every optional section is hidden first; each case below then
            // fades in only its own sections. Dropping a hide would leave stale content from a
            // previous moment.
            ViewExtensionsKt.setGone(momentMediaLayout);
            LinearLayout likeLayout = (LinearLayout) containerView.findViewById(R.id.likeLayout);
            Intrinsics.checkNotNullExpressionValue(likeLayout, "likeLayout");
            ViewExtensionsKt.setGone(likeLayout);
            TextView momentContentTextView = (TextView) containerView.findViewById(R.id.momentContentTextView);
            Intrinsics.checkNotNullExpressionValue(momentContentTextView, "momentContentTextView");
            ViewExtensionsKt.setGone(momentContentTextView);
            LinearLayout h5InfoLayout = (LinearLayout) containerView.findViewById(R.id.h5InfoLayout);
            Intrinsics.checkNotNullExpressionValue(h5InfoLayout, "h5InfoLayout");
            ViewExtensionsKt.setGone(h5InfoLayout);
            ConstraintLayout childAvatarLayout = (ConstraintLayout) containerView.findViewById(R.id.childAvatarLayout);
            Intrinsics.checkNotNullExpressionValue(childAvatarLayout, "childAvatarLayout");
            ViewExtensionsKt.setGone(childAvatarLayout);
            GrowthView growthView = (GrowthView) containerView.findViewById(R.id.growthView);
            Intrinsics.checkNotNullExpressionValue(growthView, "growthView");
            ViewExtensionsKt.setGone(growthView);
            // The ordinal decides the cast in each case, so each ordinal must pair with the class
            // cast there, or a ClassCastException follows. Ordinals past 7 show only the header.
            switch (momentBase.getVisibility().ordinal()) {
                case 0:
                    AddMedia addMedia = (AddMedia) momentBase;
                    TextView momentContentTextView2 = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    Intrinsics.checkNotNullExpressionValue(momentContentTextView2, "momentContentTextView");
                    ViewExtensionsKt.fadeIn(momentContentTextView2);
                    int videoCount = addMedia.videoCount;
                    // Examples: 3 images and 0 videos gives the count with the image suffix,
                    // "3张图片"; 0 images and 2 videos gives "2个视频"; 3 and 2 give "5个视频和图片". When
                    // both are 0, the image form is used.
                    String count = videoCount == 0 ? StringConcatUtils.concatIntAndString(addMedia.imageCount, "张图片") : addMedia.imageCount == 0 ? StringConcatUtils.concatIntAndString(videoCount, "个视频") : StringConcatUtils.concatIntAndString(addMedia.imageCount + videoCount, "个视频和图片");
                    // The names are joined with "、"; the limit of -1 means no truncation, so the
                    // "..." marker is never added.
                    String childNames = CollectionsKt.joinToString(addMedia.childNames, "、", "", "", -1, "...", null);
                    TextView addMediaTextView = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    String addMediaFormat = ViewExtensionsKt.getStringRes(containerView, R.string.moment_frame_add_media);
                    addMediaTextView.setText(String.format(addMediaFormat, new Object[]{childNames, count}));
                    // The grid size is the combined image and video count, which must match the
                    // media list for every FrameLayout slot.
                    momentHolder.bindMediaLayout(addMedia.media, addMedia.imageCount + addMedia.videoCount);
                    return;
                case 1:
                    CreateChild createChild = (CreateChild) momentBase;
                    TextView createChildTextView = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    TextView createChildContentView = (TextView) ViewHelper2.bindView(createChildTextView, "momentContentTextView", createChildTextView, 0.0f, 1, containerView, R.id.momentContentTextView);
                    String createChildFormat = ViewExtensionsKt.getStringRes(containerView, R.string.moment_frame_create_child);
                    // Only the first child name is shown; an empty childNames list throws here.
                    createChildContentView.setText(String.format(createChildFormat, new Object[]{createChild.childNames.get(0)}));
                    return;
                case 2:
                    MediaComment mediaComment = (MediaComment) momentBase;
                    TextView momentContentTextView3 = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    Intrinsics.checkNotNullExpressionValue(momentContentTextView3, "momentContentTextView");
                    ViewExtensionsKt.fadeIn(momentContentTextView3);
                    // The title is rebuilt from the nickname set above plus a space, so this must
                    // run after that setText. With nickname Ann and children A and B it becomes
                    // "Ann @A @B ", and the tags are styled.
                    SpannableStringBuilder commentTitle = new SpannableStringBuilder(((TextView) containerView.findViewById(R.id.momentTitleTextView)).getText() + " ");
                    for (String childName : mediaComment.childNames) {
                        // New span objects are made for each name, because reusing one span
                        // instance would move it to the latest range instead of styling each tag.
                        CharacterStyle[] styles = {new ForegroundColorSpan(ViewExtensionsKt.getColorCompat(containerView, R.color.text_explain)), new AbsoluteSizeSpan(15, true)};
                        MiscUtilsKt.appendStyles(commentTitle, StringConcat.concat("@", childName, " "), styles, 0, 4);
                    }
                    ((TextView) containerView.findViewById(R.id.momentTitleTextView)).setText(commentTitle);
                    String replyName = mediaComment.replyMemberName;
                    ((TextView) containerView.findViewById(R.id.momentContentTextView)).setText(replyName != null ? StringConcat.concat("回复", replyName, "：", mediaComment.commentContent) : StringConcat.concat("说：", mediaComment.commentContent));
                    // A comment always shows exactly one media slot.
                    momentHolder.bindMediaLayout(mediaComment.media, 1);
                    return;
                case 3:
                    MediaLike mediaLike = (MediaLike) momentBase;
                    LinearLayout likeLayout2 = (LinearLayout) containerView.findViewById(R.id.likeLayout);
                    Intrinsics.checkNotNullExpressionValue(likeLayout2, "likeLayout");
                    ViewExtensionsKt.fadeIn(likeLayout2);
                    SpannableStringBuilder likeTitle = new SpannableStringBuilder(((TextView) containerView.findViewById(R.id.momentTitleTextView)).getText() + " ");
                    for (String childName : mediaLike.childNames) {
                        CharacterStyle[] styles = {new ForegroundColorSpan(ViewExtensionsKt.getColorCompat(containerView, R.color.text_explain)), new AbsoluteSizeSpan(15, true)};
                        MiscUtilsKt.appendStyles(likeTitle, StringConcat.concat("@", childName, " "), styles, 0, 4);
                    }
                    ((TextView) containerView.findViewById(R.id.momentTitleTextView)).setText(likeTitle);
                    TextView likeTextView = (TextView) containerView.findViewById(R.id.likeTextView);
                    String likeFormat = ViewExtensionsKt.getStringRes(containerView, R.string.moment_frame_media_like);
                    Object[] likeArgs = new Object[1];
                    Object likeCount = null;
                    // With a count of 1 the argument is an empty string; with 3, the number 3
                    // fills the format.
                    Number number = mediaLike.mediaLikeCount;
                    // The count is only shown when more than one was liked
                    if (number.intValue() > 1) {
                        likeCount = number;
                    }
                    likeArgs[0] = likeCount == null ? "" : likeCount;
                    likeTextView.setText(String.format(likeFormat, likeArgs));
                    // The grid is sized by the like count, so the media list needs that many
                    // entries for the filled slots.
                    momentHolder.bindMediaLayout(mediaLike.media, mediaLike.mediaLikeCount);
                    return;
                case 4:
                    JoinChild joinChild = (JoinChild) momentBase;
                    TextView joinChildTextView = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    TextView joinChildContentView = (TextView) ViewHelper2.bindView(joinChildTextView, "momentContentTextView", joinChildTextView, 0.0f, 1, containerView, R.id.momentContentTextView);
                    String joinChildFormat = ViewExtensionsKt.getStringRes(containerView, R.string.moment_frame_join_child);
                    joinChildContentView.setText(String.format(joinChildFormat, new Object[]{joinChild.childNames.get(0)}));
                    return;
                case 5:
                    // The registration card gets its own background and a padding of 12, 16, 12
                    // and 16 dp, all converted to pixels. The VIP case sets a different background
                    // and padding on the same shared views.
                    RegisterSuccess registerSuccess = (RegisterSuccess) momentBase;
                    ((TextView) containerView.findViewById(R.id.h5ContentTextView)).setBackgroundResource(R.drawable.bg_reg_succeed_moment);
                    TextView h5ContentTextView = (TextView) containerView.findViewById(R.id.h5ContentTextView);
                    int paddingLeft = ViewDimensions.dpToPx(containerView, "resources", 12);
                    int paddingTop = ViewDimensions.dpToPx(containerView, "resources", 16);
                    int paddingRight = ViewDimensions.dpToPx(containerView, "resources", 12);
                    Resources resources = containerView.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    h5ContentTextView.setPadding(paddingLeft, paddingTop, paddingRight, AppUtils.dpToPxInt(resources, 16));
                    TextView detailTextView = (TextView) containerView.findViewById(R.id.detailTextView);
                    int paddingLeft2 = ViewDimensions.dpToPx(containerView, "resources", 12);
                    int paddingTop2 = ViewDimensions.dpToPx(containerView, "resources", 8);
                    int paddingRight2 = ViewDimensions.dpToPx(containerView, "resources", 12);
                    Resources resources2 = containerView.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources2, "resources");
                    // The detail line gets 12, 8, 12 and 8 dp. Both the registration and VIP cases
                    // set this padding again on every bind, so neither case inherits the other's
                    // values.
                    detailTextView.setPadding(paddingLeft2, paddingTop2, paddingRight2, AppUtils.dpToPxInt(resources2, 8));
                    LinearLayout h5InfoLayout2 = (LinearLayout) containerView.findViewById(R.id.h5InfoLayout);
                    Intrinsics.checkNotNullExpressionValue(h5InfoLayout2, "h5InfoLayout");
                    ViewExtensionsKt.fadeIn(h5InfoLayout2);
                    TextView registerContentTextView = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    ((TextView) ViewHelper2.bindView(registerContentTextView, "momentContentTextView", registerContentTextView, 0.0f, 1, containerView, R.id.momentContentTextView)).setText(registerSuccess.content);
                    ((TextView) containerView.findViewById(R.id.h5ContentTextView)).setText(registerSuccess.h5Info.abstractText);
                    return;
                case 6:
                    // The VIP card is white, with no bottom padding on the content view, unlike
                    // the registration card.
                    VipMsg vipMsg = (VipMsg) momentBase;
                    ((TextView) containerView.findViewById(R.id.h5ContentTextView)).setBackgroundResource(R.color.white);
                    TextView vipContentTextView = (TextView) containerView.findViewById(R.id.h5ContentTextView);
                    int paddingLeft3 = ViewDimensions.dpToPx(containerView, "resources", 12);
                    int paddingTop3 = ViewDimensions.dpToPx(containerView, "resources", 16);
                    Resources resources3 = containerView.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources3, "resources");
                    vipContentTextView.setPadding(paddingLeft3, paddingTop3, AppUtils.dpToPxInt(resources3, 12), 0);
                    TextView vipDetailTextView = (TextView) containerView.findViewById(R.id.detailTextView);
                    int paddingLeft4 = ViewDimensions.dpToPx(containerView, "resources", 12);
                    int paddingTop4 = ViewDimensions.dpToPx(containerView, "resources", 4);
                    int paddingRight4 = ViewDimensions.dpToPx(containerView, "resources", 12);
                    Resources resources4 = containerView.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources4, "resources");
                    vipDetailTextView.setPadding(paddingLeft4, paddingTop4, paddingRight4, AppUtils.dpToPxInt(resources4, 8));
                    LinearLayout h5InfoLayout3 = (LinearLayout) containerView.findViewById(R.id.h5InfoLayout);
                    Intrinsics.checkNotNullExpressionValue(h5InfoLayout3, "h5InfoLayout");
                    ViewExtensionsKt.fadeIn(h5InfoLayout3);
                    TextView vipMomentTextView = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    // The returned child avatar block is faded in so that the avatar loaded below
                    // is visible.
                    ConstraintLayout childAvatarLayout2 = (ConstraintLayout) ViewHelper2.bindView(vipMomentTextView, "momentContentTextView", vipMomentTextView, 0.0f, 1, containerView, R.id.childAvatarLayout);
                    Intrinsics.checkNotNullExpressionValue(childAvatarLayout2, "childAvatarLayout");
                    ViewExtensionsKt.fadeIn(childAvatarLayout2);
                    ((TextView) containerView.findViewById(R.id.momentContentTextView)).setText(vipMsg.title);
                    ((TextView) containerView.findViewById(R.id.h5ContentTextView)).setText(vipMsg.content);
                    // The child's gender string is matched against each Gender's value. If nothing
                    // matches, UNKNOWN is used and picks the unknown placeholder.
                    String genderValue = vipMsg.childInfo.getGender();
                    Gender gender = Gender.UNKNOWN;
                    Gender foundGender = null;
                    for (Gender candidate : Gender.values()) {
                        if (Intrinsics.areEqual(candidate.getValue(), genderValue)) {
                            foundGender = candidate;
                            break;
                        }
                    }
                    int placeholderResId;
                    // Ordinal 0 uses the boy avatar and 1 the girl avatar; any other ordinal uses
                    // the unknown avatar.
                    switch ((foundGender != null ? foundGender : gender).ordinal()) {
                        case 0:
                            placeholderResId = R.drawable.avatar_boy;
                            break;
                        case 1:
                            placeholderResId = R.drawable.avatar_girl;
                            break;
                        default:
                            placeholderResId = R.drawable.avatar_unknown;
                            break;
                    }
                    ChildAvatarView childAvatarImageView = (ChildAvatarView) containerView.findViewById(R.id.childAvatarImageView);
                    Intrinsics.checkNotNullExpressionValue(childAvatarImageView, "childAvatarImageView");
                    // The child's avatar url is loaded, and the gender-based drawable is used only
                    // when no url is usable.
                    ViewExtensionsKt.loadUrlOrPlaceholder(childAvatarImageView, vipMsg.childInfo.getAvatar(), placeholderResId);
                    return;
                case 7:
                    GrowthMsg growthMsg = (GrowthMsg) momentBase;
                    TextView growthContentTextView = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    // The format takes the first child name only, so an empty childNames list
                    // throws here.
                    String growthText = String.format(ViewExtensionsKt.getStringRes(containerView, R.string.moment_frame_new_growth_msg), Arrays.copyOf(new Object[]{growthMsg.childNames.get(0)}, 1));
                    Intrinsics.checkNotNullExpressionValue(growthText, "format(format, *args)");
                    growthContentTextView.setText(growthText);
                    TextView growthMomentTextView = (TextView) containerView.findViewById(R.id.momentContentTextView);
                    GrowthView growthView2 = (GrowthView) ViewHelper2.bindView(growthMomentTextView, "momentContentTextView", growthMomentTextView, 0.0f, 1, containerView, R.id.growthView);
                    Intrinsics.checkNotNullExpressionValue(growthView2, "growthView");
                    ViewExtensionsKt.fadeIn(growthView2);
                    ((GrowthView) containerView.findViewById(R.id.growthView)).setGrowth(growthMsg.growth, true);
                    return;
                // Unmatched ordinals leave only the avatar, nickname and time visible, since every
                // optional section was hidden above.
                default:
                    return;
            }
        }
        // Three footer states in priority order: failed shows the retry message, more pages show
        // the spinner, and otherwise the no-more text appears and loading is marked done.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            boolean hasMore = this.hasMore;
            boolean loadFailed = this.loadFailed;
            if (loadFailed) {
                TextView noMoreMomentTextView = (TextView) footerHolder.containerView.findViewById(R.id.noMoreMomentTextView);
                Intrinsics.checkNotNullExpressionValue(noMoreMomentTextView, "noMoreMomentTextView");
                ViewExtensionsKt.hideGone(noMoreMomentTextView);
                ((LoadingView) footerHolder.containerView.findViewById(R.id.loadingView)).setFailed("加载失败！请点击重试！");
                return;
            }
            if (hasMore) {
                TextView noMoreMomentTextView2 = (TextView) footerHolder.containerView.findViewById(R.id.noMoreMomentTextView);
                Intrinsics.checkNotNullExpressionValue(noMoreMomentTextView2, "noMoreMomentTextView");
                ViewExtensionsKt.hideGone(noMoreMomentTextView2);
                ((LoadingView) footerHolder.containerView.findViewById(R.id.loadingView)).restartLoading();
                return;
            }
            TextView noMoreMomentTextView3 = (TextView) footerHolder.containerView.findViewById(R.id.noMoreMomentTextView);
            Intrinsics.checkNotNullExpressionValue(noMoreMomentTextView3, "noMoreMomentTextView");
            // Only in this last state does the no-more text become visible; the loading view is
            // marked finished.
            ViewExtensionsKt.fadeIn(noMoreMomentTextView3);
            ((LoadingView) footerHolder.containerView.findViewById(R.id.loadingView)).setLoaded();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a moment row and 2 the footer, as produced by getItemViewType. Any other
        // value throws IllegalArgumentException.
        Intrinsics.checkNotNullParameter(parent, "parent");
        switch (viewType) {
            case 1:
                return new MomentViewHolder(this.launchable, ViewExtensionsKt.inflateView(parent, R.layout.item_moment));
            case 2:
                // Every footer gets the same RetryLoadMoreAction singleton, so a retry from any
                // footer asks the repository for more.
                return new FooterViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_moment_footer), RetryLoadMoreAction.INSTANCE);
            default:
                throw new IllegalArgumentException("Error view type: " + viewType);
        }
    }

    /**
     * Returns null for negative positions, positions past the list and the footer position,
     * instead of throwing.
     */
    public final MomentBase getItem(int position) {
        MomentBase item = null;
        if (position >= 0 && position < this.moments.size()) {
            item = this.moments.get(position);
        }
        return item;
    }

    /**
     * Checks only the moment list; when it is empty getItemCount is also 0.
     */
    public final boolean isEmpty() {
        return this.moments.isEmpty();
    }
}
