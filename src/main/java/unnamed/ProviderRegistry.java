/*
 * Registry of class-to-factory pairs whose register and lookup both lock on the instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ProviderRegistry {
    public final List<ProviderEntry<?>> providers = new ArrayList<>();

    public synchronized  <T> void register(@NonNull Class<T> dataClass, @NonNull ProviderFactory<T> factory) {
        ProviderEntry<T> entry = new ProviderEntry<>(dataClass, factory);
        // Duplicate registrations are kept; order of registration decides lookups.
        providers.add(entry);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public  <T> ProviderFactory<T> getProvider(@NonNull Class<T> targetClass) {
        synchronized (this) {
            for (ProviderEntry<?> entry : providers) {
                // First match wins: an entry for a supertype or interface of targetClass matches
                // too, so an entry for Object registered first would shadow every later one; null
                // when nothing matches.
                if (entry.type.isAssignableFrom(targetClass)) {
                    return (ProviderFactory<T>)entry.provider;
                }
            }
        }
        return null;
    }


    private static final class ProviderEntry<T> {
        public final Class<T> type;
        public final ProviderFactory<T> provider;

        public ProviderEntry(@NonNull Class<T> type, @NonNull ProviderFactory<T> factory) {
            this.type = type;
            this.provider = factory;
        }
    }
}
