/*
 * Contract for showing a loading dialog, optionally dark, and dismissing it.
 */
package app.network;

public interface LoadingView2 {

    public void showLoadingDialog();

    public void showLoadingDialog(boolean isDark);

    public void dismissLoadingDialog();

}
