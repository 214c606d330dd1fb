/*
 * When a context attaches, installs the owner's compat delegate and then gives it whatever state
 * the owner's saved-state registry holds under the "androidx:appcompat" key.
 */
package unnamed;

import android.content.Context;

// 有 Context 时恢复 "androidx:appcompat" 下保存的状态
public class AppCompatInitializer implements ContextCallback {
    public final BaseCompatActivity owner;

    public AppCompatInitializer(BaseCompatActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAttach(Context context) {
        final CompatDelegate delegate = owner.getCompatDelegate();
        // The delegate is installed before its saved state is restored.
        delegate.install();
        delegate.restoreState(owner.savedStateController.registry.consumeRestoredState("androidx:appcompat"));
    }
}
