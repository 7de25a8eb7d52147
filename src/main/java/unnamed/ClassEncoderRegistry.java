/*
 * Maps data classes to Glide encoders and finds the encoder for a class. append keeps entries in
 * call order, and getEncoder scans them in that order and returns the first one whose registered
 * class equals the requested class or is a supertype of it. An earlier broad registration
 * therefore shadows a later narrow one. Both methods lock on the instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class ClassEncoderRegistry {
    private final List<ClassEncoderRegistry.Entry<?>> encoders = new ArrayList();

    public ClassEncoderRegistry() {
    }

    @Nullable
    public synchronized <T> Encoder<T> getEncoder(@NonNull Class<T> dataClass) {
        for (ClassEncoderRegistry.Entry<?> entry : this.encoders) {
            if (entry.handles(dataClass)) {
                // The unchecked cast rests only on handles having shown that the registered class
                // is assignable from dataClass.
                return (Encoder<T>) entry.encoder;
            }
        }
        return null;
    }

    public synchronized <T> void append(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
        this.encoders.add(new ClassEncoderRegistry.Entry(dataClass, encoder));
    }

    private static final class Entry<T> {
        private final Class<T> dataClass;
        final Encoder<T> encoder;

        Entry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
