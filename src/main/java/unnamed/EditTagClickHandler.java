/*
 * Click callback that opens the tag editor for the host fragment's current media. It reads the
 * media's tags and child id and serializes each one as a JSON array through Moshi into an okio
 * Buffer. It puts both strings into intent extras, then launches the activity through the host
 * with a fixed request code so the result can be matched to this request.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.model.Media;
import com.netease.boo.ui.EditTagActivity;

import java.util.List;

import okio.Buffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class EditTagClickHandler extends Lambda implements Function1 {

    public final MediaInfoPreviewFragment host;

    public EditTagClickHandler(MediaInfoPreviewFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object obj) {
        // The View argument is only null-checked; nothing else about it is used.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        MediaInfoPreviewFragment launchable = this.host;
        // Request code for the tag editor.
        Integer requestCode = 65281;
        Media media = this.host.media;
        // media is a late-initialized property, so if it was never set this throws instead of
        // building an intent.
        if (media == null) {
            Intrinsics.throwUninitializedPropertyAccessException("media");
            throw null;
        }
        List<String> selectedTags = media.getTags();
        String childId = media.getChildId();
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        Intrinsics.checkNotNullParameter(selectedTags, "selectedTags");
        Intrinsics.checkNotNullParameter(childId, "childId");
        Intent intent = new Intent(launchable.getContext(), EditTagActivity.class);
        MoshiJson serializer = MoshiJson.INSTANCE;
        Buffer tagsBuffer = new Buffer();
        serializer.toJson(selectedTags, List.class, tagsBuffer, null);
        intent.putExtra("arg_selected_tags", tagsBuffer.readUtf8());
        // The single child id is wrapped in a one-element list so that both extras carry the same
        // JSON-array format.
        List childIds = kotlin.collections.CollectionsKt.listOf(childId);
        Buffer childIdsBuffer = new Buffer();
        serializer.toJson(childIds, List.class, childIdsBuffer, null);
        intent.putExtra("arg_child_ids", childIdsBuffer.readUtf8());
        launchable.launchActivity(intent, requestCode);
        return Unit.INSTANCE;
    }
}
