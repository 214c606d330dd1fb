/*
 * Editor-action listener for the description field. On the next action it passes the typed text to
 * finishWithDescription, calls dismissWithAnimation and returns true to consume the event. Any
 * other action returns false, so default handling continues.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.boo.ui.upload.UploadMediaDescriptionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionEditorActionListener implements TextView.OnEditorActionListener {
  public final UploadMediaDescriptionActivity activity;

  public DescriptionEditorActionListener(UploadMediaDescriptionActivity uploadMediaDescriptionActivity) {
    this.activity = uploadMediaDescriptionActivity;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    UploadMediaDescriptionActivity descriptionActivity = activity;
    int resultCode = UploadMediaDescriptionActivity.NO_RESULT_CODE;
    Intrinsics.checkNotNullParameter(descriptionActivity, "this$0");
    // 5 is EditorInfo.IME_ACTION_NEXT
    if (actionId != 5) {
      return false;
    }
    UploadMediaDescriptionActivity target = descriptionActivity;
    // The text is read from the cached descEditText view at the moment of the action.
    target.finishWithDescription(((EditText) target.getCachedView(ViewIds2.descEditText)).getText().toString());
    target.dismissWithAnimation();
    return true;
  }
}
