/*
 * Shows one row per Child and, outside edit mode, one extra footer row with buttons to create an
 * album or join one by ID. getItemCount, getItemViewType and onCreateViewHolder agree on one
 * layout: positions below children.size() are type 0 child rows, and position children.size() is
 * the type 1 footer. onBindViewHolder fills child rows from the children list and the current
 * editMode. In edit mode a row consumes its own touches and schedules a delayed handler message
 * instead of taking clicks. The footer is wired completely in its constructor and is never
 * rebound.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.ui.ChildInfoActivity;
import com.netease.boo.ui.CreateAlbumActivity;
import com.netease.boo.ui.joinAlbum.EnterAlbumIDActivity;
import com.netease.boo.util.view.ChildAvatarView;
import com.netease.qin.R;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildrenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Launchable launchable;
    /**
     * Passed to every child row, so opening child info reports back with this code.
     */
    public final int childRequestCode;
    /**
     * Passed to the footer and used when it launches CreateAlbumActivity.
     */
    public final int footerRequestCode;
    /**
     * The caller's list is stored as given, not copied, so the adapter reads whatever that list
     * holds at bind time.
     */
    public final List<Child> children;
    /**
     * Starts false. When true, the footer is left out of the count and child rows switch to the
     * touch-and-hold handling set up in onBindViewHolder.
     */
    public boolean editMode;
    /**
     * Handed to each ChildViewHolder, which stores it as onClick.
     */
    public final Function2<Integer, RecyclerView.ViewHolder, Unit> onItemClick;

    /**
     * Holds one child row. The child field is replaced on every bind, and the click action reads
     * it at click time.
     */
    public static final class ChildViewHolder extends RecyclerView.ViewHolder {
        public Child child;
        public final Launchable launchable;
        public final int requestCode;
        public final Function2<Integer, RecyclerView.ViewHolder, Unit> onClick;
        public final View containerView;
        /**
         * Fixed at 1 and used as the message code that the edit-mode touch listener posts and
         * removes on this holder's handler.
         */
        public final int viewType;
        /**
         * Runs on the main looper, so the delayed messages posted from touch events reach
         * ChildViewHolderCallback on the UI thread.
         */
        public final Handler handler;

        /**
         * Opens ChildInfoActivity for whichever child is bound when the click happens, using this
         * holder's request code.
         */
        final class ChildClickAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                // Because child is read here rather than captured at construction, a recycled
                // holder opens the child it currently shows.
                ChildInfoActivity.Companion.launch(launchable, requestCode, child.getId());
                return Unit.INSTANCE;
            }

            ChildClickAction() {
                super(1);
            }
        }

        public ChildViewHolder(Launchable launchable, int requestCode, Function2<? super Integer, ? super RecyclerView.ViewHolder, Unit> onClick, View view) {
            super(view);
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            this.launchable = launchable;
            this.requestCode = requestCode;
            this.onClick = (Function2<Integer, RecyclerView.ViewHolder, Unit>) onClick;
            this.containerView = view;
            this.viewType = 1;
            this.handler = new Handler(Looper.getMainLooper(), new ChildViewHolderCallback(this));
            ConstraintLayout layout = (ConstraintLayout) containerView.findViewById(R.id.childLayout);
            Intrinsics.checkNotNullExpressionValue(layout, "containerView.childLayout");
            // The action is attached once per holder. Each bind then sets clickable and a touch
            // listener on this same layout, and those decide whether touches reach it.
            ViewExtensionsKt.setClickAction(layout, false, new ChildClickAction());
        }
    }

    /**
     * Last row of the list, with two buttons. Everything is set up in the constructor, because
     * onBindViewHolder only acts on ChildViewHolder.
     */
    public final static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final Launchable launchable;
        public final int requestCode;
        public final View containerView;
        final class AddChildClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                // Uses footerRequestCode rather than the child rows' code.
                CreateAlbumActivity.Companion.launch(launchable, requestCode);
                return Unit.INSTANCE;
            }

            AddChildClickAction() {
                super(1);
            }
        }

       final class JoinAlbumClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                // Records the analytics event before the join screen starts.
                new AnalyticsEvent2("manage_children", 4).track();
                EnterAlbumIDActivity.Companion.start(launchable);
                return Unit.INSTANCE;
            }

            JoinAlbumClickAction() {
                super(1);
            }
        }


        public FooterViewHolder(Launchable launchable, int requestCode, View view) {
            super(view);
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            this.launchable = launchable;
            this.requestCode = requestCode;
            this.containerView = view;
            Button button = (Button) containerView.findViewById(R.id.addNewChildButton);
            Intrinsics.checkNotNullExpressionValue(button, "containerView.addNewChildButton");
            // Both buttons get the text stroke styling before their click actions are attached
            // below.
            ViewExtensionsKt.applyTextStroke(button);
            Button buttonFooter = (Button) containerView.findViewById(R.id.joinAlbumButton);
            Intrinsics.checkNotNullExpressionValue(buttonFooter, "containerView.joinAlbumButton");
            ViewExtensionsKt.applyTextStroke(buttonFooter);
            Button addNewChildButton =(Button) containerView.findViewById(R.id.addNewChildButton);
            Intrinsics.checkNotNullExpressionValue(addNewChildButton, "containerView.addNewChildButton");
            ViewExtensionsKt.setClickAction(addNewChildButton, false, new AddChildClickAction());
            Button joinAlbumButton=(Button) containerView.findViewById(R.id.joinAlbumButton);
            Intrinsics.checkNotNullExpressionValue(joinAlbumButton, "containerView.joinAlbumButton");
            ViewExtensionsKt.setClickAction(joinAlbumButton, false, new JoinAlbumClickAction());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Footer holders fail this check and are left as built.
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            // Indexing by position is valid here because child rows only occupy positions below
            // children.size().
            Child child = this.children.get(position);
            boolean editing = this.editMode;
            Intrinsics.checkNotNullParameter(child, "child");
            childViewHolder.child = child;
            // Drops any delayed message left from this holder's previous row, so it can't fire
            // after the holder is rebound to another child.
            childViewHolder.handler.removeCallbacksAndMessages((Object) null);
            View view = childViewHolder.containerView;
            TextView textView = (TextView) view.findViewById(R.id.childNameInfoPanelTextView);
            Intrinsics.checkNotNullExpressionValue(textView, "childNameInfoPanelTextView");
            ViewExtensionsKt.applyTextStroke(textView);
            ((TextView) view.findViewById(R.id.childNameInfoPanelTextView)).setText(child.getName());
            ((TextView) view.findViewById(R.id.childAgeTextView)).setText(DateFormatter.INSTANCE.formatAge(System.currentTimeMillis(), child.getBirthMills(), true, true, child.getAlbumType()));
            ((ChildAvatarView) view.findViewById(R.id.childAvatarImageView)).bindChild(child);
            ((ConstraintLayout) view.findViewById(R.id.childLayout)).setClickable(!editing);
            // In edit mode, rows get the touch timer, the alternate icon and a hidden badge, and
            // the method returns before the badge check.
            if (editing) {
                ((ConstraintLayout) view.findViewById(R.id.childLayout)).setOnTouchListener((v, event) -> {
                    // ACTION_DOWN replaces any pending message with a new one due in 200 ms. UP or
                    // CANCEL removes it, so for example a finger lifted after 150 ms delivers
                    // nothing, while one held 250 ms delivers the message.
                    if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                        childViewHolder.handler.removeMessages(childViewHolder.viewType);
                        childViewHolder.handler.sendEmptyMessageDelayed(childViewHolder.viewType, 200L);
                    } else if (event.getAction() == android.view.MotionEvent.ACTION_UP || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
                        childViewHolder.handler.removeMessages(childViewHolder.viewType);
                    }
                    // Returning true consumes every event, so the layout's own click handling does
                    // not run while editing.
                    return true;
                });
                ((ImageView) view.findViewById(R.id.goToChildInfoImageView)).setImageResource(R.drawable.icon_me_sort);
                View badgeView = view.findViewById(R.id.childMessageBadgeView);
                Intrinsics.checkNotNullExpressionValue(badgeView, "childMessageBadgeView");
                ViewExtensionsKt.setGone(badgeView);
                return;
            }
            ((ConstraintLayout) view.findViewById(R.id.childLayout)).setOnTouchListener((View.OnTouchListener) null);
            ((ImageView) view.findViewById(R.id.goToChildInfoImageView)).setImageResource(R.drawable.icon_arrow_black_20_right);
            // The badge is shown only when the child grants MEMBER_MODIFY and the member map holds
            // a non-empty applyMembers collection for this id. A missing map, entry or collection
            // leaves hasMessages false.
            if (child.hasPermissions(new MemberRole[]{MemberRole.MEMBER_MODIFY})) {
                ChildrenRepository childrenRepository = ChildrenRepository.INSTANCE;
                String childId = child.getId();
                Intrinsics.checkNotNullParameter(childId, "childId");
                Map map = ChildrenRepository.INSTANCE.getMemberMap();
                boolean hasMessages = false;
                if (map != null) {
                    ChildCacheEntry entry = (ChildCacheEntry) map.get(childId);
                    if (entry != null) {
                        Collection collection = entry.getApplyMembers();
                        if (collection != null) {
                            // XOR with true negates isEmpty: two pending members give isEmpty
                            // false, so hasMessages becomes true.
                            hasMessages = true ^ collection.isEmpty();
                        }
                    }
                }
                if (hasMessages) {
                    // Shows the badge through setAlphaById and returns before the hide below.
                    ViewUtils2.setAlphaById(view, R.id.childMessageBadgeView, "childMessageBadgeView", 0.0f, 1);
                    return;
                }
            }
            // Reached when permission is lacking or nothing is pending, and also hides a badge
            // left from a previous bind.
            View badgeView = view.findViewById(R.id.childMessageBadgeView);
            Intrinsics.checkNotNullExpressionValue(badgeView, "childMessageBadgeView");
            ViewExtensionsKt.setGone(badgeView);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 children give 4 rows normally (footer at position 3), but only 3 in edit
        // mode.
        return this.editMode ? this.children.size() : this.children.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // In edit mode no position reaches children.size(), so only type 0 is returned.
        return position == this.children.size() ? 1 : 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder onClick;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 1 builds the footer and type 0 a child row. Any other type throws
        // IllegalArgumentException.
        if (viewType != 0) {
            if (viewType == 1) {
                onClick = new FooterViewHolder(this.launchable, this.footerRequestCode, ViewExtensionsKt.inflateView(viewGroup, R.layout.item_children_info_footer));
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            onClick = new ChildViewHolder(this.launchable, this.childRequestCode, this.onItemClick, ViewExtensionsKt.inflateView(viewGroup, R.layout.item_child_info));
        }
        return onClick;
    }


    /**
     * editMode is not set here, so it keeps its default of false and the adapter starts with the
     * footer shown.
     */
    public ChildrenAdapter(Launchable launchable, int childRequestCode, int footerRequestCode, List<Child> list, Function2<? super Integer, ? super RecyclerView.ViewHolder, Unit> onItemClick) {
        this.launchable = launchable;
        this.childRequestCode = childRequestCode;
        this.footerRequestCode = footerRequestCode;
        this.children = list;
        this.onItemClick =  (Function2<Integer, RecyclerView.ViewHolder, Unit>) onItemClick;
    }

}
