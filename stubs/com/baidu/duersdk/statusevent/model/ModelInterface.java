package com.baidu.duersdk.statusevent.model;

import org.json.JSONObject;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.statusevent.model), which no registry serves: a model sent as JSON.
 */
public interface ModelInterface {
    JSONObject getJson();
}
