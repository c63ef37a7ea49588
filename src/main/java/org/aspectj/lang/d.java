/*
 * Extends c with two Object-returning calls that may throw any Throwable, plus an
 * InvocationContext method.
 */
package org.aspectj.lang;

import common.InvocationContext;

public interface d
  extends c
{
  Object j() throws Throwable;
  
  Object a(Object[] paramArrayOfObject) throws Throwable;
  
  void a(InvocationContext context);
}
