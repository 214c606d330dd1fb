/*
 * Displays one moment's detail in a RecyclerView from a flat list of header, date-group,
 * description, media and uploader items. getItemViewType maps each item class to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills each
 * holder according to its class. Media holders keep a reference to the same items list, which
 * replaceItems refills in place, so their preview launch sees the current contents. Media binding
 * reads the current user from AppPreferences and requires one to be stored whenever a media item
 * has likes or comments.
 */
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
import com.netease.boo.ui.preview.MomentMediaPreviewActivity;
import com.netease.boo.model.Comment;
import com.netease.boo.model.LikeInfo;
import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import com.netease.boo.model.User;
import com.netease.boo.model.server.UserForMoment;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import kotlin.jvm.internal.Intrinsics;

public final class MomentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to header and media holders; the media holder passes it to the preview launch.
     */
    public final Launchable launchable;
    /**
     * Shared with every MediaViewHolder, so its contents are changed in place by replaceItems
     * rather than by swapping in another list.
     */
    public final List<ListItem> items;
    public final String momentId;
    /**
     * Doubled and passed to the media URL resolver when binding media.
     */
    public final int mediaColumns;

    public MomentDetailAdapter(Launchable launchable, List<ListItem> items, String momentId, int mediaColumns) {
        super();
        this.launchable = launchable;
        this.items = items;
        this.momentId = momentId;
        this.mediaColumns = mediaColumns;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps item types to view types: 0 header, 1 date group, 2 description, 3 media, 4
        // uploader. Any other type throws, so only those types may appear in items.
        ListItem item = items.get(position);
        if (item instanceof MomentHeaderItem) {
            return 0;
        } else if (item instanceof MomentMediaItem) {
            return 3;
        } else if (item instanceof MomentDateItem) {
            return 1;
        } else if (item instanceof DescriptionItem) {
            return 2;
        } else if (item instanceof UploaderItem) {
            return 4;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holder classes follow the view types created in onCreateViewHolder, so each cast of items.get(position)
        // relies on that item's type matching its holder.
        if (holder instanceof LaunchableViewHolder) {
            LaunchableViewHolder headerHolder = (LaunchableViewHolder)holder;
            MomentHeaderItem headerItem = ((MomentHeaderItem)items.get(position));
            Intrinsics.checkNotNullParameter(headerItem, "headerItem");
            View containerView = headerHolder.itemView;

            String avatar;
            // When the author is the current user, the avatar comes from the stored current user
            // rather than from the author record; otherwise it comes from the author. If no user
            // is stored, the id is compared against null, and a null avatar is passed to
            // loadUrlOrPlaceholder together with the placeholder drawable.
            String authorId = headerItem.author.getId();
            AppPreferences preferences = AppPreferences.INSTANCE;
            User user = preferences.getCurrentUser();
            if (Intrinsics.areEqual(authorId, user != null ? user.getUserId() : null)) {
                User user2 = preferences.getCurrentUser();
                if (user2 != null) {
                    avatar = user2.getAvatar();
                } else {
                    avatar = null;
                }
            } else {
                avatar = headerItem.author.getAvatar();
            }
            ImageView memberAvatarImageView = (ImageView)containerView.findViewById(R.id.memberAvatarImageView);
            Intrinsics.checkNotNullExpressionValue(memberAvatarImageView, "memberAvatarImageView");
            ViewExtensionsKt.loadUrlOrPlaceholder(memberAvatarImageView, avatar, R.drawable.avatar_member_placeholder);
            // The click target is a separate anchor view, not the avatar image itself.
            View memberAvatarAnchorView = containerView.findViewById(R.id.memberAvatarAnchorView);
            Intrinsics.checkNotNullExpressionValue(memberAvatarAnchorView, "memberAvatarAnchorView");
            // The click handler receives the avatar resolved above, so it works with the same
            // value that was just loaded.
            ViewExtensionsKt.setClickAction(memberAvatarAnchorView, new AvatarClickHandler2(headerHolder, headerItem, avatar));
            TextView momentTitleTextView = (TextView)containerView.findViewById(R.id.momentTitleTextView);
            Intrinsics.checkNotNullExpressionValue(momentTitleTextView, "momentTitleTextView");
            ViewExtensionsKt.applyTextStroke(momentTitleTextView);
            ((TextView)containerView.findViewById(R.id.momentTitleTextView)).setText(headerItem.author.getNickname());
            // The two-argument Html.fromHtml is used only on N and later, where that form is
            // available; older versions use the one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ((TextView)containerView.findViewById(R.id.momentContentTextView)).setText(Html.fromHtml(headerItem.contentHtml, 63));
            else
                ((TextView)containerView.findViewById(R.id.momentContentTextView)).setText(Html.fromHtml(headerItem.contentHtml));
            ((TextView)containerView.findViewById(R.id.momentTimeTextView)).setText(TimeFormat.format(headerItem.time));
        } else
        if (holder instanceof DateGroupViewHolder)
        {
            DateGroupViewHolder groupHolder = (DateGroupViewHolder)holder;
            MomentDateItem dateGroupItem = (MomentDateItem)items.get(position);
            Intrinsics.checkNotNullParameter(dateGroupItem, "groupItem");
            View containerView = groupHolder.itemView;
            // Top padding is 48dp for groups past position 1 and 16dp otherwise, so a group
            // directly after the header at position 1 sits closer to it; start, end and bottom
            // padding are kept. Both branches set the padding because holders are recycled between
            // positions.
            if(groupHolder.getAdapterPosition() > 1)
            {
                ((TextView)containerView.findViewById(R.id.groupDateTextView)).setPadding(
                        ((TextView)containerView.findViewById(R.id.groupDateTextView)).getPaddingStart(),
                        ViewDimensions.dpToPx(containerView, "resources", 48),
                        ((TextView)containerView.findViewById(R.id.groupDateTextView)).getPaddingEnd(),
                        ((TextView)containerView.findViewById(R.id.groupDateTextView)).getPaddingBottom());
            } else
            {
                ((TextView)containerView.findViewById(R.id.groupDateTextView)).setPadding(
                        ((TextView)containerView.findViewById(R.id.groupDateTextView)).getPaddingStart(),
                        ViewDimensions.dpToPx(containerView, "resources", 16),
                        ((TextView)containerView.findViewById(R.id.groupDateTextView)).getPaddingEnd(),
                        ((TextView)containerView.findViewById(R.id.groupDateTextView)).getPaddingBottom());
            }
            TextView groupDateTextView = (TextView)containerView.findViewById(R.id.groupDateTextView);
            Intrinsics.checkNotNullExpressionValue(groupDateTextView, "groupDateTextView");
            ViewExtensionsKt.applyTextStroke(groupDateTextView);
            TextView dateTextView = (TextView)containerView.findViewById(R.id.groupDateTextView);
            long time = dateGroupItem.time;
            long now = System.currentTimeMillis();
            // Both the current year and the item's date are read in UTC, so dates near midnight
            // follow UTC rather than the device's time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(now);
            int currentYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(time);
            // From here on, the calendar holds the item's time. Calendar.MONTH is zero-based,
            // hence the +1 below, which runs as int addition before string concatenation. For
            // example, March 5 of the current year gives 3 and 5, each followed by a fixed suffix
            // character, while the same day of an earlier year is prefixed by its year and another
            // suffix.
            int year = calendar.get(Calendar.YEAR);
            // The year is only shown for dates outside the current year.
            dateTextView.setText(currentYear == year
                    ? calendar.get(Calendar.MONTH) + 1 + "\u6708" + calendar.get(Calendar.DAY_OF_MONTH) + "\u65e5"
                    : year + "\u5e74" + (calendar.get(Calendar.MONTH) + 1) + "\u6708" + calendar.get(Calendar.DAY_OF_MONTH) + "\u65e5");
        } else
        if (holder instanceof DescViewHolder)
        {
            DescViewHolder descHolder = (DescViewHolder)holder;
            DescriptionItem dataItem = (DescriptionItem)items.get(position);
            Intrinsics.checkNotNullParameter(dataItem, "descItem");
            ((TextView)descHolder.itemView.findViewById(R.id.descInfoPanelTextView)).setText(dataItem.getContent().getValue());
        } else
        if (holder instanceof MediaViewHolder)
        {
            MediaViewHolder mediaHolder = (MediaViewHolder)holder;
            MomentMediaItem momentMediaItem = (MomentMediaItem)items.get(position);
            int columns = mediaColumns;
            Intrinsics.checkNotNullParameter(momentMediaItem, "mediaItem");
            // The bound media is stored on the holder because its click action reads it later to
            // find the clicked item.
            mediaHolder.media = momentMediaItem.media;
            View itemView = mediaHolder.itemView;
            Media media = mediaHolder.media;

            // Every visibility and icon change below has a matching else branch, because recycled
            // holders may still show state from a previous item.
            if (media.getLikes().size() > 0) {
                ImageView likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
                Intrinsics.checkNotNullExpressionValue(likeImageView, "likeImageView");
                ViewExtensionsKt.fadeIn(likeImageView);
                media = mediaHolder.media;
                // Linear scan for a like by the current user. Intrinsics.checkNotNull throws if no
                // current user is stored, so a signed-in user is required whenever likes exist.
                Iterator<LikeInfo> iterator = media.getLikes().iterator();
                LikeInfo ownLike = null;
                while (iterator.hasNext()) {
                    LikeInfo like = iterator.next();
                    User user2 = AppPreferences.INSTANCE.getCurrentUser();
                    Intrinsics.checkNotNull(user2);
                    if (Intrinsics.areEqual(like.userId, user2.getUserId())) {
                        ownLike = like;
                        break;
                    }
                }
                // The selected icon marks media the current user liked; otherwise the unselected
                // icon shows that only others did.
                if (ownLike != null) {
                    ((ImageView)itemView.findViewById(R.id.likeImageView)).setImageResource(R.drawable.icon_like_selected_solid_14);
                } else {
                    ((ImageView)itemView.findViewById(R.id.likeImageView)).setImageResource(R.drawable.icon_like_unselected_solid_14);
                }
            } else {
                ImageView likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
                Intrinsics.checkNotNullExpressionValue(likeImageView, "likeImageView");
                ViewExtensionsKt.setGone(likeImageView);
            }
            media = mediaHolder.media;

            if (media.getComments().size() > 0)
            {
                ImageView commentImageView = (ImageView) itemView.findViewById(R.id.commentImageView);
                Intrinsics.checkNotNullExpressionValue(commentImageView, "commentImageView");
                ViewExtensionsKt.fadeIn(commentImageView);
                media = mediaHolder.media;

                // Same scan as for likes, matching comments by user id; it also requires a stored
                // current user.
                Iterator<Comment> commentIterator = media.getComments().iterator();
                Comment ownComment = null;
                while (commentIterator.hasNext()) {
                    Comment comment = commentIterator.next();
                    User user2 = AppPreferences.INSTANCE.getCurrentUser();
                    Intrinsics.checkNotNull(user2);
                    if (Intrinsics.areEqual(comment.getUserId(), user2.getUserId())) {
                        ownComment = comment;
                        break;
                    }
                }
                if (ownComment != null) {
                    ((ImageView)itemView.findViewById(R.id.commentImageView)).setImageResource(R.drawable.icon_comment_selected_solid_14);
                } else {
                    ((ImageView)itemView.findViewById(R.id.commentImageView)).setImageResource(R.drawable.icon_comment_unselected_solid_14);
                }
            } else {
                ImageView itemViewImageView = (ImageView) itemView.findViewById(R.id.commentImageView);
                Intrinsics.checkNotNullExpressionValue(itemViewImageView, "commentImageView");
                ViewExtensionsKt.setGone(itemViewImageView);
            }

            Media mediaProduct = mediaHolder.media;

            ImageView mediaImageView = (ImageView)mediaHolder.itemView.findViewById(R.id.mediaImageView);
            Intrinsics.checkNotNullExpressionValue(mediaImageView, "mediaImageView");
            // The requested size is twice mediaColumns, for example 6 for three columns. The list
            // puts the face-region center crop, sized from the media's width, height and face
            // region, ahead of rounded corners with the holder's radius.
            ViewExtensionsKt.loadImageWithTransforms(mediaImageView,
                    MediaUtil.INSTANCE.resolveMediaUrl(mediaProduct, columns * 2, "2"),
                    mediaHolder.placeholder, null,
                    java.util.Arrays.asList(new BitmapTransformation[]{
                            new FaceRegionCenterCrop(mediaProduct.getWidth(), mediaProduct.getHeight(), mediaProduct.getFaceRegion()),
                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners(mediaHolder.cornerRadius)}));

            MediaType mediaType = mediaProduct.getMediaType();
            TextView videoTimeTextView = (TextView)mediaHolder.itemView.findViewById(R.id.videoTimeTextView);
            // Only videos carry a playable duration.
            if (mediaType == MediaType.VIDEO) {
                // A zero duration hides the label instead of showing a formatted zero.
                if (mediaProduct.getVideoDurationMillis() == 0L)
                {
                    Intrinsics.checkNotNullExpressionValue(videoTimeTextView, "");
                    ViewExtensionsKt.setGone(videoTimeTextView);
                } else {
                    Intrinsics.checkNotNullExpressionValue(videoTimeTextView, "");
                    ViewExtensionsKt.fadeIn(videoTimeTextView);
                    videoTimeTextView.setText(DurationFormatter.INSTANCE.format(mediaProduct.getVideoDurationMillis(), false));
                }
            } else {
                Intrinsics.checkNotNullExpressionValue(videoTimeTextView, "v.videoTimeTextView");
                ViewExtensionsKt.setGone(videoTimeTextView);
            }
        } else if (holder instanceof UploaderViewHolder) {
            // Uploader binding is delegated to the holder's own bind method.
            UploaderItem uploaderItem = (UploaderItem)items.get(position);
            ((UploaderViewHolder)holder).bind(uploaderItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            // Only header and media holders receive the launchable; media holders also get the
            // shared items list and the moment id for the preview.
            viewHolder = new LaunchableViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_moment_detail_header), this.launchable);
        } else if (viewType == 1) {
            viewHolder = new DateGroupViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_moment_detail_group));
        } else if (viewType == 2) {
            viewHolder = new DescViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_moment_detail_desc));
        } else if (viewType == 3) {
            viewHolder = new MediaViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_moment_detail_media), this.launchable, this.items, this.momentId);
        } else if (viewType == 4) {
            viewHolder = new UploaderViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_main_album_uploader));
        } else {
            // Must match the view types returned by getItemViewType; a new type needs a branch in both.
            throw new IllegalArgumentException("Unrecognized item type: " + viewType);
        }
        return viewHolder;
    }

    /**
     * Clears and refills the existing list instead of assigning a new one, so media holders
     * created earlier, which reference this list, see the new items. notifyDataSetChanged then
     * rebinds every row.
     */
    public final void replaceItems(List<? extends ListItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public static final class DescViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public DescViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public static final class DateGroupViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;

        public DateGroupViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public static final class MediaViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Set on every bind before the row is shown; the click action reads it, so it must be
         * non-null by the time a click arrives.
         */
        public Media media;

        /**
         * Resolved once per holder from resources and reused as the image placeholder on every
         * bind.
         */
        public final Drawable placeholder;
        /**
         * The dimension is truncated to whole pixels for the rounded-corner transform.
         */
        public final int cornerRadius;
        public final View itemView;
        public final List<ListItem> data;
        public final String momentId;
        public final Launchable launchable;

        /**
         * Rejects a null launchable, items list or momentId before any field is set.
         */
        public MediaViewHolder(View view, Launchable launchable, List<? extends ListItem> items, String momentId)
        {
            super(view);
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            Intrinsics.checkNotNullParameter(items, "data");
            Intrinsics.checkNotNullParameter(momentId, "momentId");
            this.itemView = view;
            this.launchable = launchable;
            // Keeps the adapter's list itself, so replaceItems on the adapter changes what this
            // holder sees.
            this.data = (List<ListItem>) items;
            this.momentId = momentId;
            // A null theme resolves the drawable without applying any theme.
            this.placeholder = view.getResources().getDrawable(R.drawable.image_placeholder_round_corner, null);
            this.cornerRadius = (int)view.getResources().getDimension(R.dimen.image_corner_radius);

            // The listener is attached once, at creation, and reads media at click time, so it
            // follows whatever item is bound later.
            ImageView imageView = (ImageView)view.findViewById(R.id.mediaImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, "mediaImageView");

            // Opens the preview of all media of this moment, starting at the clicked one.
            final class MediaClickAction extends kotlin.jvm.internal.Lambda<Unit> implements Function1<View, Unit>
            {
                MediaClickAction()
                {
                    super(1);
                }

                @Override
                public Unit invoke(View it)
                {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Filters the shared list down to media items in list order and maps them to
                    // their Media. For example, items header, date, A, B, date, C with C clicked
                    // give medias A, B, C and index 2.
                    Iterable iterable = MediaViewHolder.this.data;
                    ArrayList mediaItems = new ArrayList<>();
                    for (Object element : iterable) {
                        if (element instanceof MomentMediaItem) {
                            mediaItems.add(element);
                        }
                    }
                    ArrayList<Media> medias = new ArrayList<>(mediaItems.size());
                    for (MomentMediaItem mediaItem : (ArrayList<MomentMediaItem>) mediaItems) {
                        medias.add(mediaItem.media);
                    }
                    // Nothing happens when the list holds no media.
                    if (!medias.isEmpty()) {
                        MediaViewHolder viewHolder = MediaViewHolder.this;
                        int index = 0;
                        Iterator iterator = medias.iterator();
                        // Matches by media id; index becomes -1 if the bound media is no longer in
                        // the list, for example after replaceItems changed it.
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            String id = ((Media)iterator.next()).getId();
                            if (Intrinsics.areEqual(id, viewHolder.media.getId())) {
                                break;
                            }
                            index++;
                        }

                        // The preview launches only when ChildrenRepository finds the child that
                        // owns the clicked media; otherwise the click does nothing.
                        Child child = ChildrenRepository.INSTANCE.getChild(MediaViewHolder.this.media.getChildId());
                        if (child != null) {
                            MediaViewHolder current = MediaViewHolder.this;
                            // Passes all collected media and this moment's id, starting at the
                            // matched index.
                            MomentMediaPreviewActivity.Companion.launch(current.launchable, null, index, child, medias, current.momentId, false);
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.setClickAction(imageView, new MediaClickAction());
        }
    }
}
