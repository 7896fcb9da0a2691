package unnamed;

/**
 * A named <code>float</code> property of an object, read and written by subclasses.
 */
public abstract class FloatProperty<T> {

    /**
     * The name only identifies the property. The value is read and written through getValue and
     * setValue.
     */
    final String name;

    /**
     * @param name The name of the property.
     */
    public FloatProperty(String name) {
        this.name = name;
    }

    /**
     * @return The value of the property.
     */
    public abstract float getValue(T object);

    /**
     * @param value The value to set the property to.
     */
    public abstract void setValue(T object, float value);

}
