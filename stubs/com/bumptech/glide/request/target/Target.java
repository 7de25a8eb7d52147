// Stand-in for Glide's com.bumptech.glide.request.target.Target (Glide is not served): the target a resource is
// loaded into; the download-only request has none.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
