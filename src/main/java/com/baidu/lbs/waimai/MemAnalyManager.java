/*
 * A single shared instance keeps weak references to each object given to watch, all registered
 * with one queue. The queue receives a reference once its object is collected, and each later
 * watch call drops those references from the set.
 */
package com.baidu.lbs.waimai;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 内存分析：记下已销毁、应被回收的对象（弱引用），回收后从记录中去掉；仍留着的就是可能泄漏的对象。
 */
public class MemAnalyManager {
    private static final MemAnalyManager INSTANCE = new MemAnalyManager();

    private final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    private final Set<WeakReference<Object>> watched = new HashSet<>();

    public static MemAnalyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void watch(Object object) {
        if (object == null) {
            return;
        }
        removeCollected();
        watched.add(new WeakReference<>(object, queue));
    }

    private void removeCollected() {
        Object ref;
        // poll never blocks, so the loop stops as soon as no collected reference is waiting.
        while ((ref = queue.poll()) != null) {
            watched.remove(ref);
        }
    }
}
