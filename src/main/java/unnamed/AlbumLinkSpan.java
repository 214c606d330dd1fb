/*
 * A clickable text span used on the album-creation screen. A tap records an analytics event, drops
 * focus from the nickname field and then starts the album-ID entry screen from the stored
 * activity. Its draw-state hook applies no link styling.
 */
package unnamed;

import com.netease.qin.R;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.CreateAlbumActivity;
import com.netease.boo.ui.joinAlbum.EnterAlbumIDActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumLinkSpan extends ClickableSpan {
    public final CreateAlbumActivity activity;

    public AlbumLinkSpan(CreateAlbumActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // The event is built and tracked on every tap, before the focus change and the screen
        // switch.
        new AnalyticsEvent2("create_album", 4).track();
        ((EditText)this.activity.findViewById(R.id.nicknameEditText)).clearFocus();
        EnterAlbumIDActivity.Companion.start(this.activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // Left empty so the link keeps the style of the surrounding text
    }
}
