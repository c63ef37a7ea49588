/*
 * Declares the sink for patch monitor events and the fixed list of event kinds, each carrying an
 * id and a metric type.
 */
package me.ele.instantfix.tracking;

/**
 * Receives the monitor events of the patch lifecycle.
 */
public interface ITracker {

    void track(MonitorEvent monitorEvent);

    /**
     * Each constant's id is its name in lower case. Every kind is a count except
     * PATCH_INSTALL_COST, the only timing metric.
     */
    enum TrackType {
        PATCH_INIT("patch_init", "count"),
        PATCH_REQ_CONFIG("patch_req_config", "count"),
        PATCH_REQ_CONFIG_SUC("patch_req_config_suc", "count"),
        PATCH_CHECK_SUM_EMPTY("patch_check_sum_empty", "count"),
        PATCH_CHECK_SUM_FAIL("patch_check_sum_fail", "count"),
        PATCH_DOWNLOAD_ERR("patch_download_err", "count"),
        PATCH_INSTALL("patch_install", "count"),
        PATCH_INSTALL_SUC("patch_install_suc", "count"),
        PATCH_INSTALL_ERR("patch_install_err", "count"),
        PATCH_INSTALL_COST("patch_install_cost", "timing");

        private final String id;
        private final String type;

        TrackType(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
