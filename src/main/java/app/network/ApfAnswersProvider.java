/*
 * Lazily builds one shared ApfAnswers recorder tagged with this SDK name and version "1.0", using
 * double-checked locking so concurrent first callers create it once.
 */
package app.network;

import me.ele.wp.apfanswers.ApfAnswers;

public class ApfAnswersProvider {

  private static final String tagName= "watercube-dns";

  private static volatile ApfAnswers instance;

  public static ApfAnswers getInstance() {
    if (instance == null) {
      synchronized (ApfAnswersProvider.class) {
        if (instance == null) {
          // The recorder is configured through a local variable and only then published to the
          // volatile field, so no thread can see an instance before setSdkInfo has run.
          ApfAnswers created = new ApfAnswers();
          created.setSdkInfo(tagName,"1.0");
          instance = created;
        }
      }
    }
    return instance;
  }
}
