/*
 * Focus listener that copies focus into the end icon's activated state, and on focus loss calls
 * b.d(layout, false) and sets layout.g to false.
 */
package unnamed;

import android.view.View;

public class TextInputFocusListener implements View.OnFocusChangeListener {
  public final com.google.android.material.textfield.b layout;

  public TextInputFocusListener(com.google.android.material.textfield.b textInputLayout) {
    this.layout = textInputLayout;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    layout.a.setEndIconActivated(hasFocus);
    if (!hasFocus) {
      com.google.android.material.textfield.b.d(layout, false);
      layout.g = false;
    }
  }
}
