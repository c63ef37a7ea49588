/*
 * A Dagger component over ConfigModule and TacoModule that fills injected fields on the three taco
 * classes; DaggerTacoComponent implements it.
 */
package app.network;

import dagger.Component;

import javax.inject.Singleton;

@Component(
    modules = {ConfigModule.class, TacoModule.class}
)
@Singleton
public interface TacoComponent {

  void inject(TacoSocketManager tacoSocketManager);

  void inject(TacoSocketThread tacoSocketThread);

  void inject(TacoSocket tacoSocket);
}
