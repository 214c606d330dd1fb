/*
 * A RecyclerView adapter over a list that mixes group headers and media cells. getItemViewType
 * maps each item's type to view type 0 (group) or 2 (media), and onCreateViewHolder builds the
 * matching holder. The scope and callbacks given to the constructor go into each media holder when
 * it is created, while mode is read at holder creation and selectionMode at bind time. All binding
 * happens in the payload overload of onBindViewHolder, where a Boolean payload refreshes only the
 * checked state and checkbox visibility and skips the thumbnail.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import com.netease.boo.model.TargetKind;
import com.netease.boo.util.view.AspectRatioFrameLayout;
import com.netease.qin.R;

import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 *  选择适配器
 */
public final class BatchMediaAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // [CoroutineScope] 协程作用域
    public final CoroutineScope scope;
    // [List] 要选择媒体对象集合
    public List<? extends ListItem> items;
    // [Boolean] 是否选择模式
    public boolean selectionMode;
    // [ResultSupplier] 传给媒体条目的回调
    public final Function0<Boolean> onSelectionChanged;
    // [TargetKind] 列表显示类型
    public TargetKind mode;
    // [SingleArgFunction] item 点击回调
    public final Function1<Integer, Unit> onItemClick;
    // [SingleArgFunction] item 选择事件回调，始终为 null
    public final Function1<Integer, Unit> onItemSelected;
    // [SingleArgFunction] item 选中改变事件回调
    public final Function1<MediaItem2, Unit> onItemChecked;

    /**
     * @param list [List] 要选择媒体对象集合
     * @param coroutineScope [CoroutineScope] 协程作用域
     * @param onItemClick [SingleArgFunction] 对象点击事件
     * @param singleArgFunction 未使用
     * @param onItemChecked [SingleArgFunction] 选中改变监听，可为 null
     * @param onSelectionChanged [ResultSupplier] 可为 null
     * @param i 默认参数掩码
     */
    public BatchMediaAdapter3(List<? extends ListItem> list, CoroutineScope coroutineScope, Function1 onItemClick, Function1 singleArgFunction, Function1 onItemChecked, Function0 onSelectionChanged, int i) {
        // Bit 0x10 of the default mask i replaces the given onItemChecked with null. For example,
        // i = 0x30 nulls both this callback and onSelectionChanged, while i = 0 keeps both.
        onItemChecked = (i & 0x10) != 0 ? null : onItemChecked;
        // Bit 0x20 likewise replaces onSelectionChanged with null, whatever was passed.
        onSelectionChanged  = (i & 0x20) != 0 ? null :onSelectionChanged;
        // mode starts as CHILD and is handed to each GroupSelectorViewHolder at creation, so a
        // later change reaches only group holders created afterwards.
        this.mode = TargetKind.CHILD;
        this.items = list;
        this.scope = coroutineScope;
        this.onItemClick = onItemClick;
        this.onItemSelected = null;
        this.onItemChecked = onItemChecked;
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public int getItemCount() {
        // items is a public, reassignable field, so the count follows whichever list is assigned
        // at the moment.
        return this.items.size();
    }

    // 获取 Item 元素类型位置
    @Override
    public int getItemViewType(int i) {
        // Only MEDIA and GROUP are accepted. Any other type throws here, as soon as RecyclerView
        // asks for that position's view type.
        ItemType type = this.items.get(i).type;
        if (type == ItemType.MEDIA) {
            return 2;
        }
        if (type == ItemType.GROUP) {
            return 0;
        }
        throw new IllegalArgumentException("Error item type on BatchMediaAdapter: " + type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_selector, viewGroup, false);
            // i2 holds the id of the view being looked up, so the exception below names whichever
            // required view was missing first.
            int i2 = R.id.ageTextView;
            TextView textView = (TextView) inflate.findViewById(R.id.ageTextView);
            if (textView != null) {
                i2 = R.id.dateTextView;
                TextView textView2 = (TextView) inflate.findViewById(R.id.dateTextView);
                if (textView2 != null) {
                    return new GroupSelectorViewHolder(inflate, textView, textView2, this.mode);
                }
            }
            String resourceName = inflate.getResources().getResourceName(i2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else if (i == 2) {
            // For view type 2, the holder receives the adapter's scope and all four callbacks at
            // creation; replacing them later would not reach existing holders.
            ItemMediaSelectorBinding inflate2 = ItemMediaSelectorBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            MediaItemViewHolder3 overscrollViewHolder = new MediaItemViewHolder3(inflate2, this.scope, this.onItemClick, this.onItemSelected, this.onItemChecked, this.onSelectionChanged);
            return overscrollViewHolder;
        } else {
            // getItemViewType only returns 0 or 2, so this branch is reached only if some other
            // view type is requested.
            throw new IllegalArgumentException("Error item type on BatchMediaAdapter: " + i);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder c0Var, int position) {
        // Left empty because RecyclerView binds through the payloads overload below, which
        // overrides the default that would call this method.
        Intrinsics.checkNotNullParameter(c0Var, "holder");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder c0Var, int position, List<Object> list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        if (c0Var instanceof GroupSelectorViewHolder) {
            // The cast relies on the item at this position being a GroupItem. getItemViewType
            // checks only the type tag, so the tag and the concrete class must agree.
            GroupItem groupItem = (GroupItem) this.items.get(position);
            Intrinsics.checkNotNullParameter(groupItem, "item");
            TextView textView = ((GroupSelectorViewHolder) c0Var).ageTextView;
            DateFormatter dateFormatter = DateFormatter.INSTANCE;
            // The age text comes from the group's local time and the child's birth time, using the
            // holder's mode. The date is shown as year/month/day without zero padding.
            textView.setText(dateFormatter.formatAge(groupItem.groupTimeLocalMills, groupItem.childBirthTimeMillis, true, true, ((GroupSelectorViewHolder) c0Var).mode));
            ((GroupSelectorViewHolder) c0Var).dateTextView.setText(dateFormatter.format(groupItem.groupTimeLocalMills, "yyyy/M/d"));
        } else if (c0Var instanceof MediaItemViewHolder3) {
            MediaItem2 item = (MediaItem2) this.items.get(position);
            boolean z = this.selectionMode;
            // Only the first payload is examined. An empty list or a non-Boolean first payload
            // leaves bool null, which means a full bind.
            Object payload = list.isEmpty() ? null : list.get(0);
            Boolean bool = payload instanceof Boolean ? (Boolean) payload : null;
            Intrinsics.checkNotNullParameter(item, "item");
            MediaItemViewHolder3 viewHolder = (MediaItemViewHolder3) c0Var;
            viewHolder.item = item;
            ItemMediaSelectorBinding itemBinding = viewHolder.viewBinding;
            // The second argument says whether this is a partial update; it does not carry the
            // payload's value.
            viewHolder.setChecked(item.selected, bool == null ? false : true);
            // selectionMode is read at bind time, so showing or hiding the checkbox after a mode
            // change needs the items to be rebound.
            if (z) {
                ImageView imageView = itemBinding.getSelectorCheckBox();
                Intrinsics.checkNotNullExpressionValue(imageView, "selectorCheckBox");
                ViewExtensionsKt.fadeIn(imageView);
            } else {
                ImageView imageView2 = itemBinding.getSelectorCheckBox();
                Intrinsics.checkNotNullExpressionValue(imageView2, "selectorCheckBox");
                ViewExtensionsKt.setInvisible(imageView2);
            }
            // 没有局部刷新参数时完整绑定
            if (bool == null) {
                Media media = item.media;
                // Before the first layout pass the thumbnail width is 0. Posting to the root
                // defers bindThumbnail until after layout, and the lambda reads the width again
                // when it runs.
                if (itemBinding.getThumbnailImageView().getWidth() == 0) {
                    itemBinding.getRoot().post(() -> viewHolder.bindThumbnail(media, itemBinding.getThumbnailImageView().getWidth()));
                } else {
                    viewHolder.bindThumbnail(media, itemBinding.getThumbnailImageView().getWidth());
                }
                // The picker's grid holds only images (MediaPickerActivity filters them), so the
                // video time text stays hidden.
                TextView textView2 = viewHolder.viewBinding.getVideoTimeTextView();
                Intrinsics.checkNotNullExpressionValue(textView2, "viewBinding.videoTimeTextView");
                ViewExtensionsKt.setGone(textView2);
            }
        }
    }
}
