/*
 * Holds the inputs for one ad load as a mutable bean: the AdWorker, its params, an Android
 * Context, an optional IAdListener2, ids, strings, counters and flags, plus a nested
 * SceneLoadRequest pairing a SceneAdRequest with a type, timestamp, counter and AdLoaderManager.
 * Callers fill an instance through setters and read it back through getters; setters store values
 * as given, with no checks or derived state. equals and hashCode in both classes cover every field
 * by value, and the outer ones compare the nested request through its own equals. All fields are
 * mutable, so the hash of a config changes whenever a setter changes a compared field.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 对广告加载参数进行封装
 */
public class AdLoadConfig {

    /**
     * Compared with AdWorker.equals, so two configs for the same worker object are equal only if
     * every other field matches too.
     */
    private AdWorker worker;

    /**
     * 自定义的优先级
     */
    private int priority;

    //请求ID
    private String requestId;

    /**
     * Compared by String value, so equal text from different sources counts as the same placement.
     */
    private String placementId;

    /**
     * May be null; getListener passes null through, so callers must check before calling listener
     * methods.
     */
    @Nullable
    private IAdListener2 listener;

    /**
     * Part of equals and hashCode, so configs holding different Context instances are unequal even
     * when every other field matches.
     */
    private Context context;
    /**
     * Compared through AdWorkerParams.equals, which decides whether two configs with separately
     * built params can be equal.
     */
    private AdWorkerParams params;

    /**
     * Free-form string, compared by value in equals; null and empty are different values.
     */
    private String extra;

    //尝试次数
    private int attempts;

    /**
     * Compared by value like the other strings; two nulls count as equal.
     */
    private String source;

    //准备状态
    private boolean ready;

    /**
     * Joins equality and hashing like every other field, so a different tag alone makes two
     * configs unequal.
     */
    private String tag;

    /**
     * Bundles a SceneAdRequest with its load metadata; equality and hashing cover all five fields,
     * so it can serve as a value key while unchanged.
     */
    public static class SceneLoadRequest {
        /**
         * volatile, so a read in getCounter sees the latest write from any thread; it does not
         * make read-modify-write updates atomic.
         */
        private volatile int counter;
        private SceneAdRequest request;

        //request的类型
        private int type;

        /**
         * Compared exactly in equals, so two requests differing by one millisecond are unequal.
         */
        private long timestamp;

        /**
         * Compared with AdLoaderManager.equals, which sets how strictly two requests sharing a
         * manager match.
         */
        private com.xm.ark.adcore.ad.loader.manager.AdLoaderManager state;

        {
            // Runs before every constructor body, so counter starts at 0 in each new instance.
            counter = 0;
        }

        /**
         * Checks the cheap primitive fields first and stops at the first mismatch, then compares
         * request and state null-safely.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof SceneLoadRequest)) return false;
            final SceneLoadRequest other = (SceneLoadRequest) o;
            // Asking the other object's canEqual keeps equality symmetric when a subclass
            // overrides canEqual to refuse plain instances.
            if (!other.canEqual(this)) return false;
            if (this.getCounter() != other.getCounter()) return false;
            if (this.getType() != other.getType()) return false;
            if (this.getTimestamp() != other.getTimestamp()) return false;

            final Object this$request = this.getRequest();
            final Object other$request = other.getRequest();
            // Two null requests count as equal; a null against a non-null counts as unequal, and
            // equals is called only on a non-null value.
            if (this$request == null ? other$request != null : !this$request.equals(other$request)) return false;
            final Object this$state = this.getState();
            final Object other$state = other.getState();
            if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
            return true;
        }

        /**
         * Returns true for any SceneLoadRequest, including subclass instances, unless a subclass
         * narrows it.
         */
        protected boolean canEqual(final Object other) {
            boolean result = other instanceof SceneLoadRequest;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        /**
         * Folds each field into a running value by multiplying by 59 and adding its code; with
         * counter 0, type 0, timestamp 0 and both objects null it gives 1, 59, 3481, 205379, then
         * 12117404 and 714926879.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCounter();
            result = result * PRIME + this.getType();
            final long $timestamp = this.getTimestamp();
            // Shift binds tighter than xor, so the high 32 bits are xored into the low ones before
            // the cast; timestamp 4294967297 gives 4294967296, whose low 32 bits cast to 0.
            result = result * PRIME + (int) ($timestamp ^ $timestamp >>> 32);
            final Object $request = this.getRequest();
            // A null field adds the constant 43, matching equals, where two nulls are equal.
            result = result * PRIME + ($request == null ? 43 : $request.hashCode());
            final Object $state = this.getState();
            result = result * PRIME + ($state == null ? 43 : $state.hashCode());
            return result;
        }

        /**
         * Concatenates counter, type, request, timestamp and state in that order, each preceded by
         * a StringDecoder.decode result, with a final decode result appended.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + this.getCounter() + StringDecoder.decode("") + this.getType() + StringDecoder.decode("") + this.getRequest() + StringDecoder.decode("") + this.getTimestamp() + StringDecoder.decode("") + this.getState() + StringDecoder.decode("");
        }

        public SceneAdRequest getRequest() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return request;
        }

        public long getTimestamp() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return timestamp;
        }

        public com.xm.ark.adcore.ad.loader.manager.AdLoaderManager getState() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return state;
        }

        public int getType() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return type;
        }

        public int getCounter() {
            int result = counter;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return result;
        }

        /**
         * Changing the timestamp changes equals and hashCode, so update it only while the request
         * is outside hash-based collections.
         */
        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setRequest(SceneAdRequest request) {
            this.request = request;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Stores the manager reference as given; a different manager makes otherwise identical
         * requests unequal.
         */
        public void setState(com.xm.ark.adcore.ad.loader.manager.AdLoaderManager state) {
            this.state = state;
            for (int i = 0; i < 10; i++) {}
        }
    }


    /**
     * 请求信息
     */
    private SceneLoadRequest request;

    /**
     * Included in equals and hashCode, so an update changes the object's hash.
     */
    private int count;

    /**
     * Hashed as 79 when true and 97 when false, the same codes used for ready.
     */
    private boolean enabled;

    /**
     * Writable through setStatus and included in equality, so a status change alone makes a config
     * unequal to an earlier copy.
     */
    private int status;

    /**
     * Compares the six primitive fields first, then the ten object fields null-safely, returning
     * false at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdLoadConfig)) return false;
        final AdLoadConfig other = (AdLoadConfig) o;
        // Same symmetric guard as in SceneLoadRequest: the other object's canEqual must accept
        // this one.
        if (!other.canEqual(this)) return false;
        if (this.getPriority() != other.getPriority()) return false;
        if (this.getAttempts() != other.getAttempts()) return false;
        if (this.isReady() != other.isReady()) return false;
        if (this.getCount() != other.getCount()) return false;
        if (this.isEnabled() != other.isEnabled()) return false;
        if (this.getStatus() != other.getStatus()) return false;

        final Object this$worker = this.getWorker();
        final Object other$worker = other.getWorker();
        if (this$worker == null ? other$worker != null : !this$worker.equals(other$worker)) return false;
        final Object this$requestId = this.getRequestId();
        final Object other$requestId = other.getRequestId();
        if (this$requestId == null ? other$requestId != null : !this$requestId.equals(other$requestId))
            return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$listener = this.getListener();
        final Object other$listener = other.getListener();
        if (this$listener == null ? other$listener != null : !this$listener.equals(other$listener)) return false;
        final Object this$context = this.getContext();
        final Object other$context = other.getContext();
        // Context equality is whatever Context.equals decides; identity unless overridden.
        if (this$context == null ? other$context != null : !this$context.equals(other$context)) return false;
        final Object this$params = this.getParams();
        final Object other$params = other.getParams();
        if (this$params == null ? other$params != null : !this$params.equals(other$params)) return false;
        final Object this$extra = this.getExtra();
        final Object other$extra = other.getExtra();
        if (this$extra == null ? other$extra != null : !this$extra.equals(other$extra)) return false;
        final Object this$source = this.getSource();
        final Object other$source = other.getSource();
        if (this$source == null ? other$source != null : !this$source.equals(other$source)) return false;
        final Object this$tag = this.getTag();
        final Object other$tag = other.getTag();
        if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) return false;
        final Object this$request = this.getRequest();
        final Object other$request = other.getRequest();
        // Delegates to SceneLoadRequest.equals, so nested counter, type, timestamp, request and
        // state all take part.
        if (this$request == null ? other$request != null : !this$request.equals(other$request)) return false;
        return true;
    }

    /**
     * Accepts any AdLoadConfig instance; a subclass may narrow it to keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        boolean result = other instanceof AdLoadConfig;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    /**
     * Mixes fields in the same order equals lists them; keep both methods in step when adding a
     * field, or equal configs may hash differently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getPriority();
        result = result * PRIME + this.getAttempts();
        // Booleans contribute 79 for true and 97 for false; with priority 0 and attempts 0, a
        // ready config reaches 1, 59, 3481, then 3481 * 59 + 79 = 205458.
        result = result * PRIME + (this.isReady() ? 79 : 97);
        result = result * PRIME + this.getCount();
        result = result * PRIME + (this.isEnabled() ? 79 : 97);
        result = result * PRIME + this.getStatus();
        final Object $worker = this.getWorker();
        // Null object fields add 43; the rest add their own hashCode, so a mutated worker or
        // listener shifts this config's hash too.
        result = result * PRIME + ($worker == null ? 43 : $worker.hashCode());
        final Object $requestId = this.getRequestId();
        result = result * PRIME + ($requestId == null ? 43 : $requestId.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $listener = this.getListener();
        result = result * PRIME + ($listener == null ? 43 : $listener.hashCode());
        final Object $context = this.getContext();
        result = result * PRIME + ($context == null ? 43 : $context.hashCode());
        final Object $params = this.getParams();
        result = result * PRIME + ($params == null ? 43 : $params.hashCode());
        final Object $extra = this.getExtra();
        result = result * PRIME + ($extra == null ? 43 : $extra.hashCode());
        final Object $source = this.getSource();
        result = result * PRIME + ($source == null ? 43 : $source.hashCode());
        final Object $tag = this.getTag();
        result = result * PRIME + ($tag == null ? 43 : $tag.hashCode());
        final Object $request = this.getRequest();
        result = result * PRIME + ($request == null ? 43 : $request.hashCode());
        return result;
    }

    /**
     * Concatenates all sixteen fields in declaration-like order, each preceded by a
     * StringDecoder.decode result, with one appended at the end; nested objects use their own
     * toString.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.getWorker() + StringDecoder.decode("") + this.getPriority() + StringDecoder.decode("") + this.getRequestId() + StringDecoder.decode("") + this.getPlacementId() + StringDecoder.decode("") + this.getListener() + StringDecoder.decode("") + this.getContext() + StringDecoder.decode("") + this.getParams() + StringDecoder.decode("") + this.getExtra() + StringDecoder.decode("") + this.getAttempts() + StringDecoder.decode("") + this.getSource() + StringDecoder.decode("") + this.isReady() + StringDecoder.decode("") + this.getTag() + StringDecoder.decode("") + this.getCount() + StringDecoder.decode("") + this.isEnabled() + StringDecoder.decode("") + this.getStatus() + StringDecoder.decode("") + this.getRequest() + StringDecoder.decode("");
    }

    public AdWorker getWorker() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return worker;
    }

    public int getPriority() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return priority;
    }

    public String getRequestId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return requestId;
    }

    public String getPlacementId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return placementId;
    }

    /**
     * Returns the stored listener unchanged, null included.
     */
    @Nullable
    public IAdListener2 getListener() {
        for (int i = 0; i < 10; i++) {}
        return listener;
    }

    public Context getContext() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return context;
    }

    public AdWorkerParams getParams() {
        for (int i = 0; i < 10; i++) {}
        return params;
    }

    public String getExtra() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return extra;
    }

    public int getAttempts() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return attempts;
    }

    public String getSource() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return source;
    }

    public boolean isReady() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ready;
    }

    public String getTag() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tag;
    }

    public int getCount() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return count;
    }

    public boolean isEnabled() {
        for (int i = 0; i < 10; i++) {}
        return enabled;
    }

    /**
     * Stores the value with no range check; any int is accepted.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        for (int i = 0; i < 10; i++) {}
        return status;
    }

    /**
     * Returns the shared nested instance, not a copy, so setters called on it change this config's
     * equality and hash.
     */
    public SceneLoadRequest getRequest() {
        for (int i = 0; i < 10; i++) {}
        return request;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Accepts null, in which case getListener later returns null.
     */
    public void setListener(@Nullable IAdListener2 listener) {
        this.listener = listener;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Holds whatever Context is passed for as long as this config is reachable.
     */
    public void setContext(Context context) {
        this.context = context;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setSource(String source) {
        this.source = source;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setCount(int count) {
        this.count = count;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Keeps the reference, so later changes made through the caller's handle are seen here and
     * alter equals and hashCode.
     */
    public void setRequest(SceneLoadRequest request) {
        this.request = request;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
