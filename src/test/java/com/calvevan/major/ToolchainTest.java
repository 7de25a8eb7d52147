package com.calvevan.major;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.xm.ark.adcore.utils.common.UrlParamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToolchainTest {

    @Test
    public void resourceResolvesThroughTheSdkRPackageAndUrlParamsAreAppended() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.app_name), context.getString(com.xm.ark.R.string.app_name));

        String url = UrlParamUtils.appendMissingParams("https://example.test/page?a=1",
                Collections.singletonMap("b", "2"));
        assertEquals("https://example.test/page?a=1&b=2", url);
    }
}
