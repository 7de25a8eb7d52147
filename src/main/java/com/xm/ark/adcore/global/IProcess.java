/*
 * Fills a shared constant set once, when the interface is initialized, with StringDecoder.decode
 * results; any equal results collapse into one entry.
 */
package com.xm.ark.adcore.global;

import com.calvevan.app.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public interface IProcess {
    Set<String> keys = new HashSet<String>() {{
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
    }};
}
