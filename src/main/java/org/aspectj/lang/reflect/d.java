/*
 * Returns a shared c wrapper for each class. It builds a TypeImpl on the first request and builds
 * one again once the cached one has been collected.
 */
package org.aspectj.lang.reflect;

import common.TypeImpl;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class d
{
  // Type wrappers per class, held weakly so they can be rebuilt once collected
  private static Map<Class, WeakReference<c>> a = Collections.synchronizedMap(new WeakHashMap<Class, WeakReference<c>>());
  
  public static <T> c<T> a(Class<T> paramClass)
  {
    c localType = null;
    WeakReference<c> localWeakReference = a.get(paramClass);
    if (localWeakReference != null)
    {
      localType = localWeakReference.get();
      // The entry exists but its referent was cleared, so a new TypeImpl replaces it under the
      // same key. A caller gets the same instance again only while something still holds it
      // strongly.
      if (localType == null)
      {
        localType = new TypeImpl(paramClass);
        a.put(paramClass, new WeakReference<c>(localType));
      }
    }
    else
    {
      localType = new TypeImpl(paramClass);
      a.put(paramClass, new WeakReference<c>(localType));
    }
    return localType;
  }
}
