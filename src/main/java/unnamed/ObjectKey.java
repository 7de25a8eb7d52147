package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A key that uses the {@link Object#equals(Object)}, {@link Object#hashCode()},
 * and {@link Object#toString()} implementations of the class of the wrapped {@link Object}.
 */
public final class ObjectKey implements com.bumptech.glide.load.Key {
  private final Object object;

  public ObjectKey(@NonNull Object object) {
    this.object = com.bumptech.glide.util.Preconditions.checkNotNull(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(com.bumptech.glide.load.Key.CHARSET));
  }
}
