package app.network;

import android.app.Application;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class AppInitializer {

    /**
     * Holder class defers creating the instance until getInstance first reads it.
     */
    public static class InstanceHolder {

        public static final AppInitializer instance = new AppInitializer();

        private InstanceHolder() {
            InstantFixClassMap.get(3308, 21436);
        }
    }

    public static AppInitializer getInstance() {
        IncrementalChange $change = InstantFixClassMap.get(3309, 21439);
        return $change == null ? InstanceHolder.instance
                : (AppInitializer) $change._access$dispatch(21439, new Object[0]);
    }

    private AppInitializer() {
        InstantFixClassMap.get(3309, 21438);
    }

    /**
     * Forwards to a registered patched implementation. Otherwise it sets up the mtop gateway and
     * what MtopManager starts with it (uploader, mini-program container, image library).
     */
    public static void init(Application app) {
        IncrementalChange $change = InstantFixClassMap.get(3309, 21440);
        if ($change != null) {
            $change._access$dispatch(21440, new Object[]{app});
        } else {
            MtopManager.getInstance().init(app);
        }
    }
}
