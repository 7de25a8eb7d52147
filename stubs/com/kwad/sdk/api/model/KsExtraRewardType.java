/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: the kind of an extra reward. */
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
