package app.ui;

import com.google.android.material.button.MaterialButton;

import r4.w_2;

/**
 * Reads and writes a float value of a {@link MaterialButton}.
 */
public final class ButtonCornerHelper extends k3.a_2 {
  /**
   * Both overrides cast to MaterialButton, so any other w_2 throws ClassCastException.
   */
  @Override
  public final void V(w_2 button, float radius) {
    MaterialButton.c((MaterialButton) button, radius);
  }

  @Override
  public final float z(w_2 button) {
    return MaterialButton.b((MaterialButton) button);
  }
}
