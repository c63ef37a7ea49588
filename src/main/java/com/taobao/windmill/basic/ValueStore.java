/*
 * Contract for a named string value that can be read and replaced.
 */
package com.taobao.windmill.basic;

public interface ValueStore {
  String getName();
  void setValue(String value);
  String getValue();
}
