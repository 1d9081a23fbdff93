package app.window;

import android.view.View;
import android.view.Window;

import app.host.WindowHost;

public final class ImmersiveWindow extends SystemUiWindow {

  public ImmersiveWindow(Window window, WindowHost mHost) {
    super(window, mHost);
  }

  @Override
  public final void setImmersive(boolean enabled) {
    if (enabled) {
      // Drop the translucent navigation flag, draw the system bar background and request light navigation bar icons (0x10).
      Window window = this.window;
      window.clearFlags(134217728);
      window.addFlags(Integer.MIN_VALUE);
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(16 | decorView.getSystemUiVisibility());
    } else {
      // Disabling clears only the light navigation icon flag; the window flags set when enabling
      // stay as they are.
      clearSystemUiFlag(16);
    }
  }
}
