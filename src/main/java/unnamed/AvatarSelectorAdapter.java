/*
 * Shows a list that mixes date headers and local images for picking an avatar. getItemViewType
 * maps each item's type to view type 0 (group) or 1 (media). onCreateViewHolder inflates the
 * layout that matches, and onBindViewHolder fills it from the item at that position. Each image
 * holder gets the adapter's launchable, request code, launch mode and child id when it is created.
 * A tap on an image opens AvatarClipActivity with the image URI and a mode string picked from the
 * launch mode.
 */
package unnamed;

import com.netease.qin.R;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.LocalMedia;
import com.netease.boo.ui.AvatarClipActivity;
import com.netease.boo.ui.AvatarSelectorActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Launchable launchable;
    /**
     * Read only by position, so every entry must be a DateGroupItem or an ImageItem whose type
     * matches the view type that getItemViewType gives it.
     */
    public final List<ListItem> items;
    public final int requestCode;
    /**
     * May be null, but the launch mode with ordinal 1 needs it to be non-null: the click action
     * throws before launching if it is missing.
     */
    public final String childId;
    public final AvatarSelectorActivity.LaunchMode mode;

    public AvatarSelectorAdapter(Launchable launchable, int i, List<? extends ListItem> list, String str, AvatarSelectorActivity.LaunchMode launchMode) {
        super();
        Intrinsics.checkNotNullParameter(launchMode, "mode");
        this.launchable = launchable;
        this.requestCode = i;
        this.items = (List<ListItem>) list;
        this.childId = str;
        this.mode = launchMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The numbers here must match the branches in onCreateViewHolder: GROUP gives 0 and MEDIA
        // gives 1, and any other type throws IllegalArgumentException.
        int i;
        ItemType type = items.get(position).type;
        if (type != ItemType.MEDIA) {
            if (type == ItemType.GROUP) {
                i = 0;
            } else {
                throw new IllegalArgumentException("Avatar selector doesn't know this item type: " + items.get(position).type);
            }
        } else {
            i = 1;
        }
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int i = position;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The holder's class decides which cast follows, so an item whose class does not match its
        // view type fails with ClassCastException.
        if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            Object obj = items.get(i);
            Intrinsics.checkNotNullParameter((DateGroupItem) obj, "item");
            TextView textView = (TextView) groupViewHolder.groupView.findViewById(R.id.groupTimeTextView);
            long j = ((DateGroupItem) obj).localMillis;
            String string = "M\u6708d\u65e5";
            Intrinsics.checkNotNullParameter(string, "formatter");
            boolean maySupportThisYear = Intrinsics.areEqual(string, "M\u6708d\u65e5");
            if (maySupportThisYear) {
                // Gets the current year and the year of localMillis, both read in UTC. For
                // example, if the current year is N and the item falls in year N-1, thisYear is
                // false and the pattern is switched to one with a yyyy field.
                Calendar calendar1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                Calendar calendar2 = CalendarUtil.getCalendarInZone("UTC", calendar1, j);
                int year1 = calendar1.get(Calendar.YEAR);
                int year2 = calendar2.get(Calendar.YEAR);
                boolean thisYear = (year1 == year2);

                if (!thisYear) {
                    string = "yyyy\u5e74M\u6708d\u65e5";
                }
            }
            boolean isEmpty = string.length() == 0;
            if (isEmpty) {
                string = "yyyy/M/d";
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(string, Locale.getDefault());
            // Formats in UTC, the same zone used for the year check, so the day shown and the year
            // decision come from the same fields.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String format = simpleDateFormat.format(j);
            Intrinsics.checkNotNullExpressionValue(format, "format.format(localMillis)");
            textView.setText(format);
        } else if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
            Object obj2 = items.get(i);
            Intrinsics.checkNotNullParameter((ImageItem) obj2, "item");
            // Stored on the holder so that the click action registered in the constructor always
            // uses the image bound most recently to this recycled view.
            imageViewHolder.media = ((ImageItem) obj2).localMedia;
            com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(imageViewHolder.containerView.getContext());
            LocalMedia localMedia = imageViewHolder.media;
            if (localMedia != null) {
                Uri imageUri = localMedia.getUri();
                // Glide loads the URI into avatarImageView with a center crop; the request is tied
                // to the item view's context.
                requests.load(imageUri).centerCrop().into((ImageView) imageViewHolder.containerView.findViewById(R.id.avatarImageView));
            } else {
                // Throws UninitializedPropertyAccessException when the item carries no media, so
                // the image is never loaded blank.
                Intrinsics.throwUninitializedPropertyAccessException("media");
                throw null;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == 0) {
            viewHolder = new GroupViewHolder(ViewExtensionsKt.inflateView(viewGroup, com.netease.qin.R.layout.item_avatar_selector_group));
        } else if (viewType == 1) {
            // Image holders copy the adapter's settings at creation, because the click action
            // reads them from the holder rather than from the adapter.
            viewHolder = new ImageViewHolder(this.launchable, this.requestCode, this.mode, this.childId, ViewExtensionsKt.inflateView(viewGroup, com.netease.qin.R.layout.item_avatar_selector_image));
        } else {
            throw new IllegalArgumentException("Error item type: " + viewType);
        }
        return viewHolder;
    }



    /**
     * Keeps the inflated root so that groupTimeTextView can be looked up at each bind.
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {

        public final View groupView;

        public GroupViewHolder(View view) {
            super(view);
            this.groupView = view;
        }
    }


    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final View containerView;

        public final Launchable launchable;

        public final int requestCode;
        public final AvatarSelectorActivity.LaunchMode mode;

        public final String childId;

        /**
         * Null until the first onBindViewHolder call; a tap before that throws from the click
         * action.
         */
        public LocalMedia media;

        public ImageViewHolder(Launchable launchable, int requestCode, AvatarSelectorActivity.LaunchMode mode, String childId, View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            Intrinsics.checkNotNullParameter(mode, "mode");

            this.launchable = launchable;
            this.requestCode = requestCode;
            this.mode = mode;
            this.childId = childId;
            this.containerView = containerView;

            // Looked up once, because the click action is attached here and stays for the life of
            // the holder.
            ImageView avatarView = (ImageView) containerView
                    .findViewById(R.id.avatarImageView);
            Intrinsics.checkNotNullExpressionValue(avatarView, "containerView.avatarImageView");

            class ClickAction extends Lambda implements Function1 {
                ClickAction() {
                    super(1);
                }


                @Override
                public Object invoke(Object o) {
                    View view = (View) o;
                    Intrinsics.checkNotNullParameter(view, "it");

                    ImageViewHolder viewHolder;

                    // The mode ordinal selects the extras: 0 sends "user", 1 sends "child" plus
                    // child_id, 2 sends "return_avatar_of_child", and any other value throws
                    // NoWhenBranchMatchedException.
                    int modeOrdinal = mode.ordinal();
                    if (modeOrdinal == 0) {

                        viewHolder = ImageViewHolder.this;
                        Launchable launchable = viewHolder.launchable;
                        LocalMedia media = viewHolder.media;
                        if (media == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("media");
                            throw null;
                        }

                        Uri imageUri = media.getUri();
                        // The adapter's request code is passed to launchActivity so the clip
                        // result comes back under that code.
                        Integer requestCode = viewHolder.requestCode;
                        Intrinsics.checkNotNullParameter(launchable, "launchable");
                        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
                        Intent intent = new Intent(launchable.getContext(), AvatarClipActivity.class);
                        intent.putExtra("image_uri", imageUri.toString());
                        intent.putExtra("selector_mode", "user");
                        launchable.launchActivity(intent, requestCode);
                    } else if (modeOrdinal != 1) {
                        if (modeOrdinal == 2) {
                            viewHolder = ImageViewHolder.this;
                            Launchable launchable = viewHolder.launchable;
                            LocalMedia media = ImageViewHolder.this.media;
                            if (media == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("media");
                                throw null;
                            }

                            Uri imageUri = media.getUri();

                            Integer requestCode = viewHolder.requestCode;
                            Intrinsics.checkNotNullParameter(launchable, "launchable");
                            Intrinsics.checkNotNullParameter(imageUri, "imageUri");

                            Intent intent = new Intent(launchable.getContext(), AvatarClipActivity.class);
                            intent.putExtra("image_uri", imageUri.toString());
                            intent.putExtra("selector_mode", "return_avatar_of_child");
                            launchable.launchActivity(intent, requestCode);
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        viewHolder = ImageViewHolder.this;
                        Launchable launchable = viewHolder.launchable;
                        LocalMedia media = viewHolder.media;
                        if (media == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("media");
                            throw null;
                        }

                        Uri imageUri = media.getUri();

                        String childId = viewHolder.childId;
                        // Child mode needs a child id, so a null one throws here before any Intent
                        // is built.
                        Intrinsics.checkNotNull(childId);

                        Integer requestCode = ImageViewHolder.this.requestCode;
                        Intrinsics.checkNotNullParameter(launchable, "launchable");
                        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
                        Intrinsics.checkNotNullParameter(childId, "childId");
                        Intent intent = new Intent(launchable.getContext(), AvatarClipActivity.class);
                        intent.putExtra("image_uri", imageUri.toString());
                        intent.putExtra("selector_mode", "child");
                        intent.putExtra("child_id", childId);
                        launchable.launchActivity(intent, requestCode);
                    }

                    return Unit.INSTANCE;
                }
            }

            // Registers the handler on the image view only, so a tap elsewhere in the item view
            // does nothing.
            ViewExtensionsKt.setClickAction(avatarView, new ClickAction());
        }

    }


}
