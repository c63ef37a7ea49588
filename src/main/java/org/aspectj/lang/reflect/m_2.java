/*
 * Extends f with a single method that returns a java.lang.reflect.Constructor.
 */
package org.aspectj.lang.reflect;

import java.lang.reflect.Constructor;

public abstract interface m_2
  extends f
{
  public abstract Constructor g();
}
