/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK, which no registry serves: a loaded ad's template, holding its ad descriptions. */
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
