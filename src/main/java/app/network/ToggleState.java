/*
 * An interface for reading and setting an on/off flag, where setEnabled also returns a boolean.
 */
package app.network;

public interface ToggleState {
  boolean isEnabled();

  boolean setEnabled(boolean isEnabled);
}
