// Stand-in for Glide's com.bumptech.glide.load.Encoder (Glide is not served): the type unnamed.ClassEncoderRegistry keeps.
package com.bumptech.glide.load;

public interface Encoder<T> {
}
