/*
 * Holds one network request as a fixed set of URL, request type, parameters, host, body flag and
 * result callback, assembled through the mutable Builder. Callers set fields with chained with*
 * calls, each returning the same builder, then call build. The private secondary constructor
 * copies the builder's values at that moment into a new Request2.
 */
package com.xm.wifi.net

import com.telravik.tool.network.NetworkHelper
import com.telravik.tool.network.response.IResponse
import com.telravik.tool.utils.BuildConfigUtils
import com.calvevan.app.StringDecoder

class Request2<T> private constructor(
    val url: String,
    val requestType: Int,
    val params: Map<String, Any>?,
    var host: String,
    var bodyNeedData: Boolean,
    val response: IResponse<T>
) {
    private constructor(builder: Builder<T>) : this(
        builder.url,
        builder.requestType,
        builder.params,
        builder.host,
        builder.bodyNeedData,
        builder.response
    )

    override fun toString(): String {
        return StringDecoder.decode("") + url + StringDecoder.decode("") + requestType +
            StringDecoder.decode("") + params + StringDecoder.decode("") + host +
            StringDecoder.decode("") + response + ")"
    }

    class Builder<T> {
        var url: String = ""
        var requestType: Int = 1
        var params: Map<String, Any>? = null
        /**
         * The default host is computed from the build configuration each time a Builder is
         * created, so withHost is needed only to override it.
         */
        var host: String = NetworkHelper.resolveBaseUrl(BuildConfigUtils.getBuildConfig())
        /**
         * No with* setter exists for this flag; assign the property directly before build.
         */
        var bodyNeedData: Boolean = false
        /**
         * No default value: calling build before withResponse throws
         * UninitializedPropertyAccessException when the constructor reads this field.
         */
        lateinit var response: IResponse<T>

        fun withParams(params: Map<String, Any>): Builder<T> {
            this.params = params
            return this
        }

        fun withRequestType(requestType: Int): Builder<T> {
            this.requestType = requestType
            return this
        }

        fun withHost(host: String): Builder<T> {
            this.host = host
            return this
        }

        fun withResponse(response: IResponse<T>): Builder<T> {
            this.response = response
            return this
        }

        fun withUrl(url: String): Builder<T> {
            this.url = url
            return this
        }

        fun build(): Request2<T> {
            return Request2<T>(this)
        }
    }

    companion object {

    }
}
