/*
 * The reference is fixed at construction, and get returns it unchanged.
 */
package unnamed;

/** Holds one loaded resource. */
public class ResourceWrapper<T> {
    private final T resource;

    public ResourceWrapper(T resource) {
        this.resource = resource;
    }

    public T get() {
        return resource;
    }
}
