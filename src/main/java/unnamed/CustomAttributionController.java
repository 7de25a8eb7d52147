/*
 * The product receives the raw ConfigBean and hands back its own AttributionResult through
 * catchResponse.
 */
package unnamed;

/**
 * 产品自定义的归因处理：拿到接口的结果，处理后交回
 */
public interface CustomAttributionController {

    void attribute(ConfigBean bean, CustomAttributionListener listener);

    interface CustomAttributionListener {
        void catchResponse(AttributionResult result);
    }
}
