/*
 * Holds two untyped slots, first and second, whose meaning depends on the constructor used. The
 * directory and cache-handler constructor serves cleanUpLogs, the bitmap-pool and encoder
 * constructor serves encode and createKey, and inflate stores the same view in both slots. Each
 * method casts the slots to the types its own path expects, so a holder has to be built with the
 * matching constructor first.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.load.EncodeStrategy;
import com.netease.boo.util.view.GrowthView;
import com.netease.qin.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class GrowthLogFileHolder implements ResourceKeyFactory {
    public Object first = null;
    public Object second = null;

    public GrowthLogFileHolder(String dir, CacheHandle cacheHandler) {
        first = new File(dir);
        second = cacheHandler;
    }

    /**
     * The whole cleanup runs while holding the lock on the holder. Sorting by name puts
     * yyyyMMdd.log files in date order. Example with files A < B < today's file: count starts at 3
     * and drops to 2 because today's file is excluded, and the report names B. If submit fails,
     * count drops to 1 and only A is deleted; otherwise A and B are deleted.
     */
    public static void cleanUpLogs(GrowthLogFileHolder self) throws JSONException {
        synchronized (self) {
            // 如果保存日志的文件夹不存在或者为空就直接退出
            if (self.first == null || !((File) self.first).exists() || !((File) self.first).isDirectory() || ((File) self.first).list().length == 0) {
                return;
            }

            // 封装文件夹列表到array
            ArrayList<String> logDateList = new ArrayList<String>();
            String[] fileLists = ((File) self.first).list();

            int count = fileLists.length;
            int i;
            for (i = 0; i < count; ++i) {
                String str = fileLists[i];
                logDateList.add(str);
            }
            Collections.sort(logDateList);

            // After sorting, the last name is the newest log.
            String fileName = (String) logDateList.get(logDateList.size() - 1);
            // 需要清理的日志文件数量
            count = logDateList.size();

            SimpleDateFormat logCacheDateFormatter = new SimpleDateFormat("yyyyMMdd");
            Date day = Calendar.getInstance().getTime();
            // 如果队列最后一天正好是今天就把它去掉
            if (fileName.equals(logCacheDateFormatter.format(day) + ".log")) {
                // 如果只有今天的日志就直接退出
                if (logDateList.size() < 2) {
                    return;
                }

                // Lowering count keeps the last entry, today's file, out of the delete loop.
                --count;
                fileName = (String) logDateList.get(logDateList.size() - 2);
            }

            String logCachePath = CloseUtils.buildPath(((File) self.first).getAbsolutePath(), fileName);
            JSONObject info = new JSONObject();

            // wrap需要记录的信息
            String paramsString = "";
            try {
                info.put("type", "id");
                info.put("error", logCachePath);
                paramsString = info.toString();
            } catch (Exception e) {
                paramsString = "";
            }

            // 上报失败时保留最近的那个日志文件
            if (!((CacheHolder) ((CacheHandle) self.second)).submit(paramsString)) {
                --count;
            }

            // 清理过期的日志
            i = 0;
            // The loop deletes the first count names in sorted order, which are the oldest files.
            while (i < count) {
                String oldFilename = (String) logDateList.get(i);
                File outdatedLogFile = new File((File) self.first, oldFilename);
                outdatedLogFile.delete();
                ++i;
            }
        }
    }

    /**
     * The layout is inflated without attaching it and is added by hand when attachToRoot is set.
     * The root view must be a GrowthView, or the cast throws.
     */
    public static GrowthLogFileHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.item_growth, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        //noinspection ConstantConditions
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new GrowthLogFileHolder((GrowthView) rootView, (GrowthView) rootView);
        }
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        RecyclableResource resource = (RecyclableResource) data;
        return ((ResourceKeyFactory) second).encode(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) first), file, options);
    }

    @Override
    public EncodeStrategy createKey(Options options) {
        return ((ResourceKeyFactory) second).createKey(options);
    }

    /**
     * After clear, cleanUpLogs returns at once because first is null.
     */
    public void clear() {
        first = null;
        second = null;
    }

    /**
     * Type 3 leaves both slots null; any other value fills them with an AtomicReference and a
     * LookupMap.
     */
    public GrowthLogFileHolder(int type) {
        if (type != 3) {
            first = new AtomicReference<>();
            second = new LookupMap<>();
            return;
        }
    }

    public GrowthLogFileHolder(BitmapPool bitmapPool, ResourceKeyFactory encoder) {
        this.first = bitmapPool;
        this.second = encoder;
    }

    public GrowthLogFileHolder(GrowthView rootView, GrowthView growthView) {
        this.first = rootView;
        this.second = growthView;
    }

    public GrowthLogFileHolder(View rootView, EditText editText) {
        this.first = rootView;
        this.second = editText;
    }
}
