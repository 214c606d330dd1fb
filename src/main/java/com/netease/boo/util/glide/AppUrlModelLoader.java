package com.netease.boo.util.glide;

import java.io.InputStream;

import unnamed.MediaInfoForLoading;
import unnamed.PrivateMediaFetcher;
import unnamed.StringConcat2;
import unnamed.cv1;
import unnamed.lw1;
import unnamed.pn1;
import unnamed.qn1;
import unnamed.xr1;

/**
 * a() accepts every MediaInfoForLoading, so this loader handles all such models.
 */
public final class AppUrlModelLoader implements pn1<MediaInfoForLoading, InputStream>
{
    @Override
    public boolean a(MediaInfoForLoading model) {
        return true;
    }

    @Override
    public pn1.a<InputStream> b(MediaInfoForLoading model, int width, int height, lw1 options) {
        // The key joins id, url and "0" with newlines: id 7 and url u give "7", "u", "0" on three
        // lines. Equal id and url give equal keys.
        cv1 key = new cv1(StringConcat2.concat(model.id, "\n", model.url, "\n0"));
        return new pn1.a<>(key, new PrivateMediaFetcher(model));
    }

    public static final class Factory implements qn1<MediaInfoForLoading, InputStream> {
        @Override
        public pn1<MediaInfoForLoading, InputStream> b(xr1 multiFactory) {
            // Every call returns a new loader, which holds no state.
            return new AppUrlModelLoader();
        }
    }
}
