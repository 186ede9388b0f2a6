/*
 * Identifies a host by url and optional call type; equal hosts share a hash, which also mixes in a
 * fixed https term.
 */
package com.algolia.client.configuration

public class Host(
    public val url: String,
    public val callType: CallType? = null,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is Host && url == other.url && callType == other.callType)
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // A null callType hashes to 0 here.
        result = 31 * result + callType.hashCode()
        result = 31 * result + "https".hashCode()
        // The port is always null and adds nothing
        return 31 * result
    }

    override fun toString(): String {
        return "Host(url=$url, callType=$callType, protocol=https, port=null)"
    }
}
