/*
 * Single callback that receives the full AttributionResult, including its status code and flags.
 */
package unnamed;

/**
 * 激活（归因）结果
 */
public interface AttributionCallback {

    void onResult(AttributionResult result);
}
