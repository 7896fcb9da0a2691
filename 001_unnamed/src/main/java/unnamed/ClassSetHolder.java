/*
 * Abstract Glide AppGlideModule base that requires a set of classes from subclasses; getSettings
 * returns null unless overridden.
 */
package unnamed;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

abstract class ClassSetHolder
extends AppGlideModule {
  abstract Set<Class<?>> getClasses();
  
  RequestManagerRetriever.RequestManagerFactory getSettings() {
    return null;
  }
}
