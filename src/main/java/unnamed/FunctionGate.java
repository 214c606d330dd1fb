/*
 * Decides whether a promoted app function may run, using the functions block of the stored Android
 * config. isFunctionEnabled picks the entry for the given kind, shows a toast when that entry is
 * off and has a tip, and returns the entry's enable flag.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.netease.boo.core.Application;
import com.netease.boo.model.PromotionKind;
import com.netease.boo.model.config.APPFunction;
import com.netease.boo.model.config.APPFunctionConfig;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionGate {

    public static final boolean isFunctionEnabled(PromotionKind kind) {
        APPFunctionConfig appFunctionConfig = AppPreferences.INSTANCE.getAndroidConfig2().getFunctions();
        APPFunction appFunction;

        String tip;
        // Ordinals 0 to 5 map to share, recommend, MV download, comment, ticket center and
        // time-contrastive poster; any other ordinal throws NoWhenBranchMatchedException.
        switch (kind.ordinal()) {
            case 0:
                appFunction = appFunctionConfig.getShare();
                break;
            case 1:
                appFunction = appFunctionConfig.getRecommend();
                break;
            case 2:
                appFunction = appFunctionConfig.getMvDownload();
                break;
            case 3:
                appFunction = appFunctionConfig.getComment();
                break;
            case 4:
                appFunction = appFunctionConfig.getTicketCenter();
                break;
            case 5:
                appFunction = appFunctionConfig.getTimeContrastivePoster();
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // A disabled entry with a null tip returns false with no toast.
        if (!appFunction.getEnable() && appFunction.getTip() != null) {
            // A tip that is blank is replaced by the config's default tip before it is shown.
            if(kotlin.text.StringsKt.isBlank(tip=appFunction.getTip()))
            { tip = appFunctionConfig.getDefaultTip();}

            // If the application context has not been set, the call throws here instead of
            // returning.
            Context context = Application.appContext;
            if (context != null) {
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
        }
        return appFunction.getEnable();
    }

}
