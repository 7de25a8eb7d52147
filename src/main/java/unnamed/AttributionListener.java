/*
 * Single callback that receives the base ConfigBean, for callers that need no attribution-only
 * fields.
 */
package unnamed;

/**
 * 预判 / 归因结果
 */
public interface AttributionListener {

    void onResult(ConfigBean bean);
}
