/*
 * Album media cell that inflates its layout into itself, with the layout picked once by the
 * constructor's type argument.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.netease.qin.R;

import java.util.LinkedHashMap;

public final class AlbumMediaItemView extends FrameLayout {
    public AlbumMediaItemView(Context context, int type) {
        super(context);
        new LinkedHashMap<>();
        // Only type 1 gets the nine-square layout; any other value gets the standard item layout.
        if (type != 1) {
            LayoutInflater.from(context).inflate(R.layout.item_album_media, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_album_media_nine_square, this, true);
        }
    }
}
