/*
 * Window.Callback that forwards each callback to the delegate given at construction. Arguments
 * pass through and the delegate's results come back unchanged. A subclass can override individual
 * methods to intercept window events, while every other call still reaches the wrapped callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public class WindowCallbackWrapper implements Window.Callback {
    
    /**
     * Receives every forwarded call; it is not checked for null, so a null delegate throws
     * NullPointerException on the first event.
     */
    public final Window.Callback delegate;
    
    public WindowCallbackWrapper(Window.Callback delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return delegate.dispatchGenericMotionEvent(event);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate's true result marks the key event as consumed for the window.
        return delegate.dispatchKeyEvent(event);
    }
    
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }
    
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }
    
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }
    
    @Override
    public void onActionModeFinished(ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }
    
    @Override
    public void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }
    
    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }
    
    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }
    
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // The delegate's boolean decides whether the panel menu is displayed.
        return delegate.onCreatePanelMenu(featureId, menu);
    }
    
    @Override
    public View onCreatePanelView(int featureId) {
        // A null from the delegate makes the window build its default panel view.
        return delegate.onCreatePanelView(featureId);
    }
    
    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }
    
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }
    
    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }
    
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        // A false from the delegate keeps the panel from being shown.
        return delegate.onPreparePanel(featureId, view, menu);
    }
    
    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }
    
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // The delegate may return its own ActionMode, or null to leave creation to the system.
        return delegate.onWindowStartingActionMode(callback);
    }
    
    /**
     * NewApi is suppressed because this overload and the typed action-mode overload below exist
     * only on newer platform levels, which are the only levels that call them.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }
    
    @SuppressLint("NewApi")
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }
}
