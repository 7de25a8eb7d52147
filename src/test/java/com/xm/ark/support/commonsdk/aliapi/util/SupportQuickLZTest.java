/*
 * Round-trips text through CompressorUtils. Forty nearly identical segments must compress to under
 * half their size, the first output byte must have its low bit set, and decompressor must give
 * back exactly the source bytes.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class SupportQuickLZTest {

    @Test
    public void repetitiveDataShrinksAndComesBack() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            // i % 7 cycles through the digits 0 to 6, so the same few segments repeat many times.
            text.append("alipay_sdk=lite&app_id=2021&biz_content=").append(i % 7).append('&');
        }
        byte[] source = text.toString().getBytes(StandardCharsets.UTF_8);

        byte[] packed = CompressorUtils.compressor(source);

        assertEquals(1, packed[0] & 1);
        assertTrue(packed.length < source.length / 2);
        assertArrayEquals(source, CompressorUtils.decompressor(packed));
    }
}
