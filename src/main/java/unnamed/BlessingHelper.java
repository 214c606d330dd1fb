/*
 * Decides whether a child gets a blessing poster today and shows it. showBlessingDialog only
 * proceeds for a LockCheckActivity context and asks getBlessingType for the milestone. For
 * birthday posters it takes an age from getAgeDays, then shows a BlessingPosterDialog whose
 * dismissal runs the caller's callback through BlessingDialogCallback. On the paths where no
 * dialog is shown, the callback is invoked directly instead.
 */
package unnamed;

import android.content.Context;

import com.netease.boo.model.Child;
import com.netease.boo.model.ConfirmStatus;
import com.netease.boo.model.TargetKind;

import java.util.List;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BlessingHelper {
   public static final BlessingHelper INSTANCE;
   public static final List<String> BLESSING_URLS;

   static  {
      INSTANCE = new BlessingHelper();
      BLESSING_URLS = kotlin.collections.CollectionsKt.mutableListOf( new String[]{"https://cdn.example/file/blessing-1", "https://cdn.example/file/blessing-2", "https://cdn.example/file/blessing-3"});
   }

   public static String getBlessingUrl( final BlessingType blessingType) {
      String url;
      // Picks the list entry whose index equals the enum ordinal; an ordinal above 2 throws
      // NoWhenBranchMatchedException.
      switch (blessingType.ordinal()) {
         default:
            throw new NoWhenBranchMatchedException();
         case 2:
            url = BlessingHelper.BLESSING_URLS.get(2);
            break;
         case 1:
            url = BlessingHelper.BLESSING_URLS.get(1);
            break;
         case 0:
            url = BlessingHelper.BLESSING_URLS.get(0);
      }
      return url;
   }

   public static BlessingType getBlessingType( final Child child) {
      Intrinsics.checkNotNullParameter(child, "child");
      final TargetKind albumType = child.getAlbumType();
      final TargetKind classKind = TargetKind.CLASS;
      BlessingType blessingType = null;
      // Only confirmed children outside a CLASS album qualify; anything else yields null.
      if (albumType != classKind && child.getStatus() == ConfirmStatus.CONFIRMED) {
         final long currentTimeMillis = System.currentTimeMillis();
         // Both times are truncated to whole seconds before comparing, and a birth time in the
         // future yields null.
         final long birthSecond = child.getBirthMills() / 1000L * 1000L;
         final long nowSecond = currentTimeMillis / 1000L * 1000L;
         if (nowSecond < birthSecond) {
            return null;
         }
         // Elapsed days are rounded up: 30 days and 1 second gives ceil(30.00001) = 31, while
         // exactly 30 days gives 30. So TYPE_THIRTY matches only while more than 30 and at most 31
         // days have passed, and TYPE_HUNDRED works the same way for 101.
         final int days = (int)(float)Math.ceil((nowSecond - birthSecond) / 1000 / 60.0f / 60.0f / 24.0f);
         final int yearsBetween = DateFormatter.INSTANCE.yearsBetween(nowSecond, birthSecond);
         final int monthsBetween = DateFormatter.INSTANCE.monthsBetween(nowSecond, birthSecond);
         final int daysBetween = DateFormatter.INSTANCE.daysBetween(nowSecond, birthSecond);
         if (days == 31) {
            blessingType = BlessingType.TYPE_THIRTY;
         } else if (days == 101) {
            blessingType = BlessingType.TYPE_HUNDRED;
         } else if (yearsBetween != 0 && (monthsBetween % 12) == 0 && daysBetween == 0) {
            blessingType = BlessingType.TYPE_BIRTH;
         }
      }
      return blessingType;
   }

   public static int getAgeDays( final long birthTs) {
      final long currentTimeMillis = System.currentTimeMillis();
      final long birthSecond = birthTs / 1000L * 1000L;
      // Returns the whole years between now and the birth time, with both truncated to seconds.
      return DateFormatter.INSTANCE.yearsBetween(currentTimeMillis / 1000L * 1000L, birthSecond);
   }

   public static void showBlessingDialog( final Child child,  final Context context,  final Function0<Unit> callback) {
      Intrinsics.checkNotNullParameter(child, "child");
      Intrinsics.checkNotNullParameter(context, "context");
      if (!(context instanceof LockCheckActivity)) {
         if (callback != null) {
            callback.invoke();
         }
         return;
      }
      final BlessingType blessingType = getBlessingType(child);
      if (blessingType != null) {
         // Only TYPE_BIRTH posters carry an age; other types pass 0.
         final int age = (blessingType == BlessingType.TYPE_BIRTH) ? getAgeDays(child.getBirthMills()) : 0;
         Intrinsics.checkNotNullParameter(child, "newChild");
          Intrinsics.checkNotNullParameter(blessingType, "newBlessingType");
          BlessingPosterDialog dialog = new BlessingPosterDialog();
          dialog.child = child;
          dialog.blessingType = blessingType;
          dialog.setAge(age);
          BlessingDialogCallback listener = new BlessingDialogCallback(callback);
          Intrinsics.checkNotNullParameter(listener, "listener");
          dialog.setOnDismissListener(listener);
          dialog.show(((LockCheckActivity) context).getSupportFragmentManager(),
                BlessingPosterDialog.class.getSimpleName());
      }
      else {
         if (callback != null) {
            callback.invoke();
         }
      }
   }
}
