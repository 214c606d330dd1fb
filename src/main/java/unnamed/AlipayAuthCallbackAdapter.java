/*
 * Adapts the AuthWebHelper callback onto an AuthTask: nothing happens when the flow starts, and
 * finishing calls the task's d method.
 */
package unnamed;

import com.alipay.sdk.app.AuthTask;

public class AlipayAuthCallbackAdapter implements AuthWebHelper.Callback {

    public final AuthTask authTask;

    public AlipayAuthCallbackAdapter(final AuthTask authTask) {
        this.authTask = authTask;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        this.authTask.d();
    }
}
