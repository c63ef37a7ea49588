/*
 * Keeps one shared holder for the security guard's IFCComponent, taken from SecurityGuardManager
 * and set up with a login-module option. init stores the Application and builds the component
 * once. getComponent repeats init with the stored application while the component is absent, so it
 * relies on an earlier init call. isInitialized reports whether setUp completed. Each method first
 * asks InstantFixClassMap for a replacement and, if one is registered, forwards the call to it
 * instead of running its own body.
 */
package app.network;

import android.app.Application;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;

public class SecurityHelper {

    public IFCComponent securityComponent = null;

    public volatile boolean initialized = false;

    public static SecurityHelper instance;

    public Application application;

    private SecurityHelper() {
        InstantFixClassMap.get(3306, 21431);
    }

    public static SecurityHelper getInstance() {
        IncrementalChange $change = InstantFixClassMap.get(3306, 21432);
        // With no replacement registered, the instance is created on the first call and the same
        // object is returned afterwards.
        return $change == null ? (instance == null ? (instance = new SecurityHelper()) : instance)
                : (SecurityHelper) $change._access$dispatch(21432, new Object[0]);
    }

    public void init(Application app) {
        IncrementalChange $change = InstantFixClassMap.get(3306, 21433);
        if ($change != null) {
            $change._access$dispatch(21433, new Object[]{this, app});
            return;
        }

        this.application = app;
        // A repeated init only updates application. The component is kept once setup succeeds.
        if (securityComponent == null) {
            HashMap<String, Object> options = new HashMap<String, Object>();
            options.put("key_login_module", true);
            try {
                securityComponent = SecurityGuardManager.getInstance(app)
                        .getInterface(IFCComponent.class);
                // If setUp throws, securityComponent is cleared so a later init or
                // getComponent call retries setup, and initialized stays false.
                securityComponent.setUp(app, options);
                // Reached only when setUp returns without a SecException, so true means the
                // component is ready to use.
                initialized = true;
            } catch (SecException e) {
                // setup failed; initialized stays false
                securityComponent = null;
            }
        }
    }

    public IFCComponent getComponent() {
        IncrementalChange $change = InstantFixClassMap.get(3306, 21434);
        if ($change != null) {
            return (IFCComponent) $change._access$dispatch(21434, new Object[]{this});
        }

        // Retries setup with the application from the last init; if that setup fails again, null
        // is returned.
        if (securityComponent == null) {
            init(application);
        }
        return securityComponent;
    }

    public boolean isInitialized() {
        IncrementalChange $change = InstantFixClassMap.get(3306, 21435);
        return $change == null ? this.initialized
                : ((Boolean) $change._access$dispatch(21435, new Object[]{this})).booleanValue();
    }
}
