package unnamed;

/** Makes the object a ProviderRegistry hands out for a type. */
public interface ProviderFactory<T> {
    T create();
}
