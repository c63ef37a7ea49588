/*
 * Contract for narrowing a list of BaseConfig tasks to a subset, as RequestMatchFilter does for a
 * given request.
 */
package app.network;

import java.util.List;

import me.ele.mt.grand.BaseConfig;

public interface TaskFilter {
    List<BaseConfig> filter(List<BaseConfig> sourceList);
}
