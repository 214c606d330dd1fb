/*
 * Routes clicks from several screens through one listener. Each constructor fixes a kind number
 * together with its target, and onClick switches on that kind, casts the target back to the
 * matching type and runs that screen's action. The actions save or close editors, leave
 * recycle-bin selection, store a home-screen widget configuration and schedule a worker for it,
 * return a picked avatar file, forward clicks to a function or a view holder, and debounce
 * fast-scroller clicks. Each kind is paired with exactly one target type by its constructor, so
 * the casts in onClick match.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Data;

import com.netease.boo.ui.EditChildInfoActivity;
import com.netease.boo.ui.RecycleBinActivity;
import com.netease.boo.ui.WidgetConfigActivity;
import com.netease.boo.ui.joinAlbum.ChangeUserPickAvatarActivity;
import com.netease.boo.ui.upload.UploadMediaDescriptionActivity;
import com.netease.boo.util.view.fastScroller.FastScroller;
import com.netease.boo.widget.WidgetImageWorker;
import com.netease.boo.widget.model.WidgetConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
   /**
    * Selects the branch in onClick: kinds 0 to 6 have their own cases, and the fast-scroller
    * constructor uses 7, which falls to the default branch.
    */
   public final int kind;
   public final Object target;

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            EditChildInfoActivity activity = (EditChildInfoActivity) this.target;
            // Saves only while the save button is enabled; with the button disabled, the click
            // just closes the screen.
            if (((TextView) activity.findViewCached(ViewIds.saveButton)).isEnabled()) {
               activity.saveChanges();
            } else {
               activity.finish();
            }
            return;
         }
         case 1: {
            RecycleBinActivity activity = (RecycleBinActivity) this.target;
            boolean selectionMode = activity.selectionMode;
            // In selection mode the click leaves selection mode by passing false, instead of
            // closing the activity.
            if (selectionMode) {
               activity.setSelectionMode(!selectionMode);
            } else {
               activity.finish();
            }
            return;
         }
         case 2: {
            WidgetConfigActivity activity = (WidgetConfigActivity) this.target;
            SelectedChildAdapter adapter = activity.selectedAdapter;
            // Each null check on selectedAdapter or userId throws Kotlin's uninitialized-property
            // exception, so the lines after it never see null.
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("selectedAdapter");
               throw null;
            }
            // With nothing selected, the click behaves like Back and no configuration is saved.
            if (adapter.getSelectedItems().isEmpty()) {
               activity.onBackPressed();
            } else {
               WidgetStore widgetStore = WidgetStore.INSTANCE;
               String userId = activity.userId;
               if (userId == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("userId");
                  throw null;
               }
               int appWidgetId = activity.appWidgetId;
               SelectedChildAdapter selectedAdapter = activity.selectedAdapter;
               if (selectedAdapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("selectedAdapter");
                  throw null;
               }
               List<SelectableChild> selectedItems = selectedAdapter.getSelectedItems();
               // The list is presized to the selection's size because the selection is a
               // collection.
               ArrayList<String> childIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
               for (SelectableChild item : selectedItems) {
                  childIds.add(item.child.id);
               }
               // For example, 3 of 3 children selected stores a configure with no id list, while 2
               // of 3 stores those two ids.
               int size = childIds.size();
               SelectedChildAdapter countAdapter = activity.selectedAdapter;
               if (countAdapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("selectedAdapter");
                  throw null;
               }
               // When every item is selected, no id list is stored
               widgetStore.saveConfigure(userId, appWidgetId,
                       size == countAdapter.getTotalCount() ? new WidgetConfigure(activity.appWidgetId, null) : new WidgetConfigure(activity.appWidgetId, childIds));
               WidgetStore updateStore = WidgetStore.INSTANCE;
               int[] widgetIds = {activity.appWidgetId};
               String updateUserId = activity.userId;
               if (updateUserId == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("userId");
                  throw null;
               }
               // Only this widget's id is passed, so only this widget is updated with the
               // configuration just saved.
               updateStore.updateWidgets(widgetIds, updateUserId);
               int widgetId = activity.appWidgetId;
               WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WidgetImageWorker.class);
               HashMap<String, Object> inputValues = new HashMap<>();
               // The worker's input holds two values: an action string and this widget's id.
               inputValues.put("arg_worker_action", "ImageWidget.UPDATE_WIDGET");
               inputValues.put("arg_widget_id", widgetId);
               Data inputData = new Data(inputValues);
               // The serialised bytes are discarded; the call only checks that the values can be
               // serialised within the library's size limit.
               Data.toByteArrayInternal(inputData);
               builder.mWorkSpec.input = inputData;
               WorkRequest request = builder.build();
               Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026\n                .build()");
               OneTimeWorkRequest workRequest = (OneTimeWorkRequest) request;
               WorkManager.getInstance(activity).enqueue(workRequest);
               Intent intent = new Intent();
               intent.putExtra("appWidgetId", activity.appWidgetId);
               // -1 is Activity.RESULT_OK, and the extra carries the widget id back to the caller
               // before the screen closes.
               activity.setResult(-1, intent);
               activity.finish();
            }
            return;
         }
         case 3: {
            ChangeUserPickAvatarActivity activity = (ChangeUserPickAvatarActivity) this.target;
            Intent intent = new Intent();
            intent.putExtra("result_pick_avatar_file", activity.avatarFile);
            // Returns the avatar file with result code 0 (Activity.RESULT_CANCELED) before
            // closing.
            activity.setResult(0, intent);
            activity.finish();
            return;
         }
         case 4: {
            UploadMediaDescriptionActivity activity = (UploadMediaDescriptionActivity) this.target;
            // Saves the description field's current text first, then closes the editor.
            activity.saveDescription(((EditText) activity.findViewCached(ViewIds.descEditText)).getText().toString());
            activity.closeEditor();
            return;
         }
         case 5: {
            Function1 action = (Function1) this.target;
            // The clicked view is passed to the function, and its return value is ignored.
            action.invoke(view);
            return;
         }
         case 6: {
            TextItemViewHolder holder = (TextItemViewHolder) this.target;
            // Passes the holder's current item to its item-click callback.
            holder.onItemClick.invoke(holder.getCurrentItem());
            return;
         }
         default: {
            FastScroller scroller = (FastScroller) this.target;
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - scroller.lastClickTime;
            // Clicks within one second of the last handled click are ignored
            boolean repeatedClick = true;
            // For example, a click last handled at 10,000 and a new one at 10,400 give an elapsed
            // time of 400, so the click is dropped and lastClickTime stays 10,000. An elapsed time
            // of 0, a negative one, or 1,000 and above counts as a new click.
            if (!(1L <= elapsed && elapsed < 1000L)) {
               scroller.lastClickTime = currentTimeMillis;
               repeatedClick = false;
            }
            if (!repeatedClick) {
               // A handled click notifies the listener and clears the dragging flag.
               scroller.listener.onClick();
               scroller.dragging = false;
            }
            return;
         }
      }
   }

   /**
    * Each constructor fixes the kind for its target type; the kinds are not numbered in
    * constructor order.
    */
   public ClickHandler(EditChildInfoActivity target) {
      this.kind = 0;
      this.target = target;
   }

   public ClickHandler(RecycleBinActivity target) {
      this.kind = 1;
      this.target = target;
   }

   public ClickHandler(WidgetConfigActivity target) {
      this.kind = 2;
      this.target = target;
   }

   public ClickHandler(ChangeUserPickAvatarActivity target) {
      this.kind = 3;
      this.target = target;
   }

   public ClickHandler(UploadMediaDescriptionActivity target) {
      this.kind = 4;
      this.target = target;
   }

   public ClickHandler(FastScroller target) {
      this.kind = 7;
      this.target = target;
   }

   public ClickHandler(TextItemViewHolder target) {
      this.kind = 6;
      this.target = target;
   }

   public ClickHandler(Function1 target) {
      this.kind = 5;
      this.target = target;
   }
}
