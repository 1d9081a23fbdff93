/*
 * A window wrapper that returns its content unchanged.
 */
package app.window;

public final class IdentityWindowWrapper implements WindowWrapper {

  @Override
  public final WindowContent apply(WindowContent t) {
    return t;
  }
}
