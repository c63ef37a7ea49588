/*
 * Checked exception whose message the login screens show as a toast.
 */
package me.ele.signin.ui.login;

public class LoginException extends Exception {
  public LoginException(String msg) {
    super(msg);
  }
}
