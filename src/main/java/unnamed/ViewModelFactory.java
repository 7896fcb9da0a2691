// Builds a screen's view model from its class: through a public constructor taking the screen (or a type it is), else the no-argument one.
package unnamed;

import android.app.Activity;

import java.lang.reflect.Constructor;

public class ViewModelFactory {
    private final Activity activity;

    public ViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    public <T> T create(Class<T> modelClass) throws ReflectiveOperationException {
        for (Constructor<?> constructor : modelClass.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length == 1 && parameters[0].isInstance(activity)) {
                return modelClass.cast(constructor.newInstance(activity));
            }
        }
        return modelClass.getConstructor().newInstance();
    }
}
