package unnamed;

import java.util.Set;

abstract class ClassSetHolder
extends bch {
  abstract Set<Class<?>> getClasses();
  
  /**
   * The default returns null, so subclasses need only supply getClasses.
   */
  bcc.a getSettings() {
    return null;
  }
}
