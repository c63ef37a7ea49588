/*
 * On the first get, lazily builds the default component from DefaultTacoConfig. A set call, made
 * before or after that, replaces what every later get returns.
 */
package app.network;

public class TacoComponentHolder {
  private static TacoComponent component;

  public static TacoComponent get() {
    if (component == null) {
      component = DaggerTacoComponent.builder()
          .setConfigModule(new ConfigModule(new DefaultTacoConfig()))
          .build();
    }
    return component;
  }

  public static void set(TacoComponent component) {
    TacoComponentHolder.component = component;
  }
}
