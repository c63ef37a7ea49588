/*
 * Maps area names ("priArea", "pubArea", "priTool", anything else) to Type values and back. Each
 * name has a first-level and a second-level ("2") variant.
 */
package com.taobao.windmill.bundle.container.frame;

public class FrameType {

  public static final String PRI_AREA = "priArea";
  public static final String PUB_AREA = "pubArea";

  public enum Type {
    PriArea,
    PriArea2,
    PubArea,
    PubArea2,
    Default,
    Default2,
    PriTool,
    PriTool2;
  }

  /**
   * The name is compared by calling equals on the constant, so a null or unknown name does not
   * throw; it falls to Default or Default2. For example, toType("pubArea", false) gives PubArea2,
   * and toType(null, true) gives Default.
   */
  public static Type toType(String areaName, boolean isFirstLevel) {
    if (PRI_AREA.equals(areaName)) {
      return isFirstLevel ? Type.PriArea : Type.PriArea2;
    } else if (PUB_AREA.equals(areaName)) {
      return isFirstLevel ? Type.PubArea : Type.PubArea2;
    } else if ("priTool".equals(areaName)) {
      return isFirstLevel ? Type.PriTool : Type.PriTool2;
    }
    return isFirstLevel ? Type.Default : Type.Default2;
  }

  /**
   * Both PriArea and PriTool count as primary, at either level; the Pub and Default variants
   * return false.
   */
  public static boolean isPrimaryArea(Type type) {
    if (type == Type.PriArea || type == Type.PriTool ||
        type == Type.PriArea2 || type == Type.PriTool2) {
      return true;
    }
    return false;
  }

  public static boolean isPriAreaName(String areaName) {
    return PRI_AREA.equals(areaName);
  }

  public static boolean isPubAreaName(String areaName) {
    return PUB_AREA.equals(areaName);
  }

  public static boolean isPriToolName(String areaName) {
    return "priTool".equals(areaName);
  }

  /**
   * Drops the level, so PriArea and PriArea2 both give "priArea". Default, Default2 and null give
   * "default", which toType sends back to a Default variant, so a name-to-type round trip keeps
   * the area.
   */
  public static String toName(Type type) {
    if (Type.PriArea == type || Type.PriArea2 == type) {
      return PRI_AREA;
    } else if (Type.PubArea == type || Type.PubArea2 == type) {
      return PUB_AREA;
    } else if (Type.PriTool == type || Type.PriTool2 == type) {
      return "priTool";
    }
    return "default";
  }
}
