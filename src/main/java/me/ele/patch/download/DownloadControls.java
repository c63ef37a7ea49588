/*
 * Merges several download handles into one and drops nulls, so a caller can treat them as a single
 * control.
 */
package me.ele.patch.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadControls {

    public static DownloadControl combine(DownloadControl first, DownloadControl... others) {
        List<DownloadControl> controls = collectNonNull(first, others);
        // With no non-null controls, for example combine(null), NO_OP is returned.
        if (controls.size() == 0) {
            return DownloadControl.NO_OP;
        }
        return new CompositeControl(controls);
    }

    private static List<DownloadControl> collectNonNull(DownloadControl first, DownloadControl[] others) {
        List<DownloadControl> controls = new ArrayList<>();

        if (first != null) {
            controls.add(first);
        }
        for (DownloadControl control : others) {
            if (control != null) {
                controls.add(control);
            }
        }

        return controls;
    }

    static class CompositeControl implements DownloadControl {
        private List<DownloadControl> controls;

        public CompositeControl(List<DownloadControl> controls) {
            this.controls = controls;
        }

        @Override
        public boolean isReady() {
            // &= checks every control instead of stopping at the first one that is not ready. The
            // result is true only if all controls are ready.
            boolean ready = true;
            for (DownloadControl control : controls) {
                ready &= control.isReady();
            }
            return ready;
        }

        @Override
        public void cancel() {
            // Cancels each control in the order given.
            for (DownloadControl control : controls) {
                control.cancel();
            }
        }
    }
}
