/*
 * Abstracts one HTTP connection: setting request headers and method, running the request, reading
 * the response code, headers and body stream, checking a cached entry against a server time, and
 * disconnecting.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * http接口
 *
 */


public interface HttpConnection {

    void addHeader(String key, String value);

    void execute() throws IOException;

    InputStream getInputStream() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseHeaderField(String key);

    Map<String, List<String>> getResponseHeaders();

    void disconnect();

    boolean checkCacheFresh(String diskCacheKey, long serverTime);

    boolean setRequestMethod2(String method) throws ProtocolException;

    Map<String, List<String>> getRequestHeaders();

}
