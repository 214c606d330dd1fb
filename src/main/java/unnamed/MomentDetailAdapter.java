package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.Comment;
import com.netease.boo.model.LikeInfo;
import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import com.netease.boo.model.User;
import com.netease.boo.ui.preview.MomentMediaPreviewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Renders a moment's header, date groups, descriptions, media tiles and uploader rows from one
 * shared items list.
 */
public final class MomentDetailAdapter extends RecyclerView.g<RecyclerView.c0> {

    public final LaunchableInterface launchable;
    public final List<ListItem> items;
    public final String momentId;
    public final int mediaColumns;

    public MomentDetailAdapter(LaunchableInterface launchable, List<ListItem> items, String momentId, int mediaColumns) {
        super();
        this.launchable = launchable;
        this.items = items;
        this.momentId = momentId;
        this.mediaColumns = mediaColumns;
    }

    @Override
    public int c() {
        return items.size();
    }

    @Override
    public int e(int position) {
        // Maps item type ordinals to view types: 0 header, 3 date group, 5 description, 2 media, 7
        // uploader. Any other ordinal throws, so only those types may appear in items.
        int ind = items.get(position).type.ordinal();
        if (ind == 0) {
            return 0;
        } else if (ind == 2) {
            return 3;
        } else if (ind == 3) {
            return 1;
        } else if (ind == 5) {
            return 2;
        } else if (ind == 7) {
            return 4;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void j(RecyclerView.c0 holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holder classes follow the view types created in l, so each cast of items.get(position)
        // relies on that item's type matching its holder.
        if (holder instanceof LaunchableViewHolder) {
            LaunchableViewHolder headerHolder = (LaunchableViewHolder)holder;
            MomentHeaderItem headerItem = ((MomentHeaderItem)items.get(position));
            Intrinsics.checkNotNullParameter(headerItem, "headerItem");
            View containerView = headerHolder.itemView;

            String avatar;
            // For the signed-in user's own moment, the avatar comes from the stored current user
            // rather than the author record. It may be null and is passed on as is.
            String authorId = headerItem.author.userId;
            AppPreferences preferences = AppPreferences.INSTANCE;
            User user = preferences.getCurrentUser();
            if (Intrinsics.areEqual(authorId, user != null ? user.userId : null)) {
                User user2 = preferences.getCurrentUser();
                if (user2 != null) {
                    avatar = user2.avatar;
                } else {
                    avatar = null;
                }
            } else {
                avatar = headerItem.author.avatar;
            }
            ImageView memberAvatarImageView = (ImageView)containerView.findViewById(ViewIds.memberAvatarImageView);
            Intrinsics.checkNotNullExpressionValue(memberAvatarImageView, "memberAvatarImageView");
            ViewExtensionsKt.loadUrlOrPlaceholder(memberAvatarImageView, avatar, com.netease.qin.R.drawable.avatar_member_placeholder);
            View memberAvatarAnchorView = containerView.findViewById(ViewIds.memberAvatarAnchorView);
            Intrinsics.checkNotNullExpressionValue(memberAvatarAnchorView, "memberAvatarAnchorView");
            ViewExtensionsKt.setClickActionWithDefaults(memberAvatarAnchorView, false, new AvatarClickHandler(headerHolder, headerItem, avatar), 1);
            TextView momentTitleTextView = (TextView)containerView.findViewById(ViewIds.momentTitleTextView);
            Intrinsics.checkNotNullExpressionValue(momentTitleTextView, "momentTitleTextView");
            ViewExtensionsKt.applyTextStroke(momentTitleTextView);
            ((TextView)containerView.findViewById(ViewIds.momentTitleTextView)).setText(headerItem.author.nickname);
            // The flagged fromHtml overload exists only from API 24; older versions use the
            // single-argument form.
            if(Build.VERSION.SDK_INT >= 24)
                ((TextView)containerView.findViewById(ViewIds.momentContentTextView)).setText(Html.fromHtml(headerItem.contentHtml, 63));
            else
                ((TextView)containerView.findViewById(ViewIds.momentContentTextView)).setText(Html.fromHtml(headerItem.contentHtml));
            ((TextView)containerView.findViewById(ViewIds.momentTimeTextView)).setText(TimeFormat.format(headerItem.time));
        } else
        if (holder instanceof DateGroupViewHolder)
        {
            DateGroupViewHolder groupHolder = (DateGroupViewHolder)holder;
            DateGroupItem dateGroupItem = (DateGroupItem)items.get(position);
            Intrinsics.checkNotNullParameter(dateGroupItem, "groupItem");
            View containerView = groupHolder.itemView;
            // Both branches set the top padding, 48 when f() exceeds 1 and 16 otherwise, so a
            // reused holder never keeps the value from an earlier bind. Start, end and bottom
            // padding stay as laid out.
            if(groupHolder.f() > 1)
            {
                ((TextView)containerView.findViewById(ViewIds.groupDateTextView)).setPadding(
                        ((TextView)containerView.findViewById(ViewIds.groupDateTextView)).getPaddingStart(),
                        ViewDimensions.getDimension(containerView, "resources", 48),
                        ((TextView)containerView.findViewById(ViewIds.groupDateTextView)).getPaddingEnd(),
                        ((TextView)containerView.findViewById(ViewIds.groupDateTextView)).getPaddingBottom());
            } else
            {
                ((TextView)containerView.findViewById(ViewIds.groupDateTextView)).setPadding(
                        ((TextView)containerView.findViewById(ViewIds.groupDateTextView)).getPaddingStart(),
                        ViewDimensions.getDimension(containerView, "resources", 16),
                        ((TextView)containerView.findViewById(ViewIds.groupDateTextView)).getPaddingEnd(),
                        ((TextView)containerView.findViewById(ViewIds.groupDateTextView)).getPaddingBottom());
            }
            TextView groupDateTextView = (TextView)containerView.findViewById(ViewIds.groupDateTextView);
            Intrinsics.checkNotNullExpressionValue(groupDateTextView, "groupDateTextView");
            ViewExtensionsKt.applyTextStroke(groupDateTextView);
            TextView dateTextView = (TextView)containerView.findViewById(ViewIds.groupDateTextView);
            // Both instants are read in UTC, so the year test and the shown month and day follow
            // UTC rather than the device time zone.
            long time = dateGroupItem.time;
            long now = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(now);
            int currentYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(time);
            // MONTH is zero-based, hence the +1. In the branch that starts with year the text is
            // already a string, so the parentheses keep month 2 plus 1 as 3 rather than 21.
            int year = calendar.get(Calendar.YEAR);
            // The year is only shown for dates outside the current year.
            dateTextView.setText(currentYear == year
                    ? calendar.get(Calendar.MONTH) + 1 + "\u6708" + calendar.get(Calendar.DAY_OF_MONTH) + "\u65e5"
                    : year + "\u5e74" + (calendar.get(Calendar.MONTH) + 1) + "\u6708" + calendar.get(Calendar.DAY_OF_MONTH) + "\u65e5");
        } else
        if (holder instanceof DescViewHolder)
        {
            DescViewHolder descHolder = (DescViewHolder)holder;
            DescItem dataItem = (DescItem)items.get(position);
            Intrinsics.checkNotNullParameter(dataItem, "descItem");
            ((TextView)descHolder.itemView.findViewById(ViewIds.descInfoPanelTextView)).setText((SpannableStringBuilder)dataItem.text.getValue());
        } else
        if (holder instanceof MediaViewHolder)
        {
            MediaViewHolder mediaHolder = (MediaViewHolder)holder;
            MomentMediaItem momentMediaItem = (MomentMediaItem)items.get(position);
            int columns = mediaColumns;
            Intrinsics.checkNotNullParameter(momentMediaItem, "mediaItem");
            mediaHolder.media = momentMediaItem.media;
            View itemView = mediaHolder.itemView;
            Media media = mediaHolder.media;

            // Each indicator is set in both branches so a reused holder never shows a stale icon.
            // Whenever likes exist, a signed-in user is required: checkNotNull throws if
            // getCurrentUser returns null.
            if (media.likes.size() > 0) {
                ImageView likeImageView = (ImageView) itemView.findViewById(ViewIds.likeImageView);
                Intrinsics.checkNotNullExpressionValue(likeImageView, "likeImageView");
                ViewExtensionsKt.fadeInWithDefaults(likeImageView, 0.0F, 1);
                media = mediaHolder.media;
                Iterator<LikeInfo> iterator = media.likes.iterator();
                LikeInfo ownLike = null;
                // Stops at the first like by the current user. Its presence alone selects the
                // selected icon.
                while (iterator.hasNext()) {
                    LikeInfo like = iterator.next();
                    User user2 = AppPreferences.INSTANCE.getCurrentUser();
                    Intrinsics.checkNotNull(user2);
                    if (Intrinsics.areEqual(like.userId, user2.userId)) {
                        ownLike = like;
                        break;
                    }
                }
                if (ownLike != null) {
                    ((ImageView)itemView.findViewById(ViewIds.likeImageView)).setImageResource(com.netease.qin.R.drawable.icon_like_selected_solid_14);
                } else {
                    ((ImageView)itemView.findViewById(ViewIds.likeImageView)).setImageResource(com.netease.qin.R.drawable.icon_like_unselected_solid_14);
                }
            } else {
                ImageView likeImageView = (ImageView) itemView.findViewById(ViewIds.likeImageView);
                Intrinsics.checkNotNullExpressionValue(likeImageView, "likeImageView");
                ViewExtensionsKt.setGone(likeImageView);
            }
            media = mediaHolder.media;

            // Same rule as likes: comments need a signed-in user, and one own comment is enough
            // for the selected icon.
            if (media.comments.size() > 0)
            {
                ImageView commentImageView = (ImageView) itemView.findViewById(ViewIds.commentImageView);
                Intrinsics.checkNotNullExpressionValue(commentImageView, "commentImageView");
                ViewExtensionsKt.fadeInWithDefaults(commentImageView, 0.0F, 1);
                media = mediaHolder.media;

                Iterator<Comment> commentIterator = media.comments.iterator();
                Comment ownComment = null;
                while (commentIterator.hasNext()) {
                    Comment comment = commentIterator.next();
                    User user2 = AppPreferences.INSTANCE.getCurrentUser();
                    Intrinsics.checkNotNull(user2);
                    if (Intrinsics.areEqual(comment.userId, user2.userId)) {
                        ownComment = comment;
                        break;
                    }
                }
                if (ownComment != null) {
                    ((ImageView)itemView.findViewById(ViewIds.commentImageView)).setImageResource(com.netease.qin.R.drawable.icon_comment_selected_solid_14);
                } else {
                    ((ImageView)itemView.findViewById(ViewIds.commentImageView)).setImageResource(com.netease.qin.R.drawable.icon_comment_unselected_solid_14);
                }
            } else {
                ImageView itemViewImageView = (ImageView) itemView.findViewById(ViewIds.commentImageView);
                Intrinsics.checkNotNullExpressionValue(itemViewImageView, "commentImageView");
                ViewExtensionsKt.setGone(itemViewImageView);
            }

            Media mediaProduct = mediaHolder.media;

            ImageView mediaImageView = (ImageView)mediaHolder.itemView.findViewById(ViewIds.mediaImageView);
            Intrinsics.checkNotNullExpressionValue(mediaImageView, "mediaImageView");
            ViewExtensionsKt.loadImageWithRadius(mediaImageView,
                    MediaUtil.INSTANCE.resolveMediaUrl(mediaProduct, columns * 2, "2"),
                    mediaHolder.placeholder, null, mediaHolder.cornerRadius,
                    CollectionsJVM.listOf(new BitmapTransformation[]{
                            new FaceRegionCenterCrop(mediaProduct.width, mediaProduct.height, mediaProduct.faceRegion),
                            new RoundedCornersTransformation(mediaHolder.cornerRadius)}),
                    4);

            MediaType mediaType = mediaProduct.getType();
            TextView videoTimeTextView = (TextView)mediaHolder.itemView.findViewById(ViewIds.videoTimeTextView);
            // Only the first media type carries a playable duration.
            if (mediaType != null && mediaType.ordinal() == 0) {
                // A zero duration hides the label instead of showing an empty time.
                if (mediaProduct.videoDurationMillis == 0L)
                {
                    Intrinsics.checkNotNullExpressionValue(videoTimeTextView, "");
                    ViewExtensionsKt.setGone(videoTimeTextView);
                } else {
                    Intrinsics.checkNotNullExpressionValue(videoTimeTextView, "");
                    ViewExtensionsKt.fadeInWithDefaults(videoTimeTextView, 0.0F, 1);
                    videoTimeTextView.setText(DurationFormatter.INSTANCE.format(mediaProduct.videoDurationMillis, false));
                }
            } else {
                Intrinsics.checkNotNullExpressionValue(videoTimeTextView, "v.videoTimeTextView");
                ViewExtensionsKt.setGone(videoTimeTextView);
            }
        } else if (holder instanceof UploaderViewHolder) {
            UploaderItem uploaderItem = (UploaderItem)items.get(position);
            ((UploaderViewHolder)holder).bind(uploaderItem);
        }
    }

    @Override
    public RecyclerView.c0 l(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.c0 viewHolder;
        if (viewType == 0) {
            viewHolder = new LaunchableViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, com.netease.qin.R.layout.item_moment_detail_header, false, 2), this.launchable);
        } else if (viewType == 1) {
            viewHolder = new DateGroupViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, com.netease.qin.R.layout.item_moment_detail_group, false, 2));
        } else if (viewType == 2) {
            viewHolder = new DescViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, com.netease.qin.R.layout.item_moment_detail_desc, false, 2));
        } else if (viewType == 3) {
            viewHolder = new MediaViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, com.netease.qin.R.layout.item_moment_detail_media, false, 2), this.launchable, this.items, this.momentId);
        } else if (viewType == 4) {
            viewHolder = new UploaderViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, com.netease.qin.R.layout.item_main_album_uploader, false, 2));
        } else {
            // Must match the view types returned by e; a new type needs a branch in both.
            throw new IllegalArgumentException(StringUtils.format("Unrecognized item type: ", viewType));
        }
        return viewHolder;
    }

    public final void replaceItems(List<? extends ListItem> list) {
        // Refilled in place because media holders keep this same list object, so their click
        // handling sees the new items.
        items.clear();
        items.addAll(list);
        a.b();
    }

    public static final class DescViewHolder extends RecyclerView.c0 {
        public final View itemView;

        public DescViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public static final class DateGroupViewHolder extends RecyclerView.c0 {

        public final View itemView;

        public DateGroupViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Media is reassigned on every bind and read by the click handler, so a click always refers to
     * the tile's current item.
     */
    public static final class MediaViewHolder extends RecyclerView.c0
    {
        public Media media;

        public final Drawable placeholder;
        public final int cornerRadius;
        public final View itemView;
        public final List<ListItem> data;
        public final String momentId;
        public final LaunchableInterface launchable;

        public MediaViewHolder(View view, LaunchableInterface launchable, List<? extends ListItem> items, String momentId)
        {
            super(view);
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            Intrinsics.checkNotNullParameter(items, "data");
            Intrinsics.checkNotNullParameter(momentId, "momentId");
            this.itemView = view;
            this.launchable = launchable;
            this.data = (List<ListItem>) items;
            this.momentId = momentId;
            // Placeholder and corner radius are loaded once per holder and reused on every bind.
            this.placeholder = view.getResources().getDrawable(com.netease.qin.R.drawable.image_placeholder_round_corner, null);
            this.cornerRadius = (int)view.getResources().getDimension(com.netease.qin.R.dimen.image_corner_radius);

            ImageView imageView = (ImageView)view.findViewById(ViewIds.mediaImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, "mediaImageView");

            // Opens the preview of all media of this moment, starting at the clicked one.
            final class MediaClickAction extends Lambda implements Function1
            {
                MediaClickAction()
                {
                    super(1);
                }

                @Override
                public Object invoke(Object it)
                {
                    Intrinsics.checkNotNullParameter((View)it, "it");
                    // Collects every media of the moment in list order, skipping items that are
                    // not media.
                    Iterable iterable = MediaViewHolder.this.data;
                    ArrayList mediaItems = new ArrayList<>();
                    for (Object element : iterable) {
                        if (element instanceof MomentMediaItem) {
                            mediaItems.add(element);
                        }
                    }
                    ArrayList medias = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(mediaItems, 10));
                    for (MomentMediaItem mediaItem : (ArrayList<MomentMediaItem>) mediaItems) {
                        medias.add(mediaItem.media);
                    }
                    if (!medias.isEmpty()) {
                        MediaViewHolder viewHolder = MediaViewHolder.this;
                        // The index is the clicked media's position among them, or -1 if its id is
                        // not found. Clicking the third media gives 2.
                        int index = 0;
                        Iterator iterator = medias.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            String id = ((Media)iterator.next()).id;
                            if (Intrinsics.areEqual(id, viewHolder.media.id)) {
                                break;
                            }
                            index++;
                        }

                        // Nothing opens when there are no media or the media's child is not in the
                        // repository.
                        Child child = ChildrenRepository.INSTANCE.getChild(MediaViewHolder.this.media.childId);
                        if (child != null) {
                            MediaViewHolder current = MediaViewHolder.this;
                            MomentMediaPreviewActivity.Launcher.launch(MomentMediaPreviewActivity.launcher, current.launchable, null, index, child, medias, current.momentId, false, 2);
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.setClickActionWithDefaults(imageView, false, new MediaClickAction(), 1);
        }
    }
}
