package app.network;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.service.ViewFactory;

/**
 * Path-based navigation among one app's pages, plus visibility and closing.
 */
public interface PageManager {
    void navigateTo(String path);

    void navigateToWithType(String path, WMLAppManifest.PageType pageType);

    void removePage(String path);

    String getCurrentPath();

    boolean isActive();

    void setVisible(boolean visible);

    void showError(ViewFactory.ViewOptions option);

    void close();

    /** Whether a page lies under the current one in the stack. */
    boolean canGoBack();
}
