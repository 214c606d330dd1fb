/*
 * Click handler for the add-tag item in the upload tag list. It first reports the click with its
 * request code. It then launches AddTagActivity with the selected tags encoded as a JSON list
 * string under arg_selected_tags.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.ui.AddTagActivity;

import java.util.List;

import okio.Buffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UploadTagAddClickListener extends Lambda implements Function1 {
    public final UploadTagViewHolder owner;
    public final int requestCode;
    public final UploadTagListItem selectedTagsHolder;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The click callback runs before the launch and receives requestCode.
        owner.onItemClick.invoke(requestCode);
        UploadTagViewHolder uploadTagViewHolder = owner;
        Launchable launchable = uploadTagViewHolder.launchable;
        // The holder's position, not requestCode, is what launchActivity receives.
        Integer num = uploadTagViewHolder.position;
        List<String> tagList = selectedTagsHolder.tagList;
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        Intrinsics.checkNotNullParameter(tagList, "selectedTags");
        Intent intent = new Intent(launchable.getContext(), AddTagActivity.class);
        MoshiJson moshiJson = MoshiJson.INSTANCE;
        Class<List> listClass = List.class;
        // Moshi writes the JSON into an okio Buffer, and readUtf8 drains it into the extra. Tags a
        // and b become ["a","b"].
        Buffer buffer = new Buffer();
        moshiJson.toJson(tagList, listClass, buffer, null);
        intent.putExtra("arg_selected_tags", buffer.readUtf8());
        launchable.launchActivity(intent, num);
        return Unit.INSTANCE;
    }

    public UploadTagAddClickListener(UploadTagViewHolder owner, int requestCode, UploadTagListItem tagList) {
        super(1);
        this.owner = owner;
        this.requestCode = requestCode;
        this.selectedTagsHolder = tagList;
    }
}
