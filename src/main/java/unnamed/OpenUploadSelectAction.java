/*
 * Click handler on UploadInfoActivity that records an analytics event and then opens
 * UploadSelectChildActivity for a result. It reads the activity's image count, video count, ticket
 * map and page title at click time. The ticket map is serialized to a JSON string with Moshi, and
 * all four values go into the intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.network.response.VipTicketResp;
import com.netease.boo.ui.upload.UploadSelectChildActivity;

import java.util.Map;

import okio.Buffer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUploadSelectAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UploadInfoActivity launchable;

    @Override
    public Unit invoke(View view) {
        invoke2(view);
        return Unit.INSTANCE;
    }

    public OpenUploadSelectAction(UploadInfoActivity uploadInfoActivity) {
        super(1);
        this.launchable = uploadInfoActivity;
    }

    public final void invoke2(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The event is tracked before the intent is built, so it is already recorded if any later
        // step throws.
        new AnalyticsEvent2(this.launchable.getPageTitle(), 13).track();
        int imageCount = this.launchable.imageCount;
        int videoCount = this.launchable.videoCount;
        Map<String, VipTicketResp> ticketMap = this.launchable.ticketMap;
        String from = this.launchable.getPageTitle();
        Integer requestCode = UploadInfoActivity.REQUEST_CODE_SELECT_UPLOAD;
        UploadInfoActivity uploadInfoActivity = this.launchable;
        Intrinsics.checkNotNullParameter(uploadInfoActivity, "launchable");
        Intrinsics.checkNotNullParameter(from, "from");
        Intent intent = new Intent(uploadInfoActivity, UploadSelectChildActivity.class);
        MoshiJson moshi = MoshiJson.INSTANCE;
        // The extra carries the ticket map encoded as a JSON object of tickets.
        Class<Map> type = Map.class;
        Buffer buffer = new Buffer();
        // Moshi writes into an okio Buffer, and readUtf8 then drains that buffer into the string
        // extra.
        moshi.toJson(ticketMap, type, buffer, null);
        intent.putExtra("arg_all_child_ticket_item", buffer.readUtf8());
        intent.putExtra("arg_image_count", imageCount);
        intent.putExtra("arg_video_count", videoCount);
        intent.putExtra("arg_upload_from", from);
        // Launched with REQUEST_CODE_SELECT_UPLOAD so that the returned result can be matched to
        // this request.
        uploadInfoActivity.launchActivity(intent, requestCode);
    }
}
