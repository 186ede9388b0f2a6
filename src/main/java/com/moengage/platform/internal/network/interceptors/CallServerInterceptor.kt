/*
 * Performs the HTTP call at the end of an interceptor chain. intercept opens a connection from the
 * request's URI and applies headers, method, timeouts and an optional, possibly gzipped, JSON
 * body. It then reads the status and body through getResponse and passes an InterceptorRequest
 * pairing request and response to chain.proceed. Codes 200 and 207 become ResponseSuccess, and all
 * others become ResponseFailure carrying the error body. Any throwable is logged and turned into a
 * ResponseFailure that is returned directly, with -1200 for reset or refused connections and -100
 * otherwise. The two timing fields are instance state written on every call.
 */
package com.moengage.platform.internal.network.interceptors

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.moengage.platform.internal.network.models.NetworkResponse
import com.moengage.platform.internal.network.models.Request
import com.moengage.platform.internal.network.models.ResponseFailure
import com.moengage.platform.internal.network.models.ResponseSuccess
import com.moengage.platform.internal.utils.formatJsonStringForLogging
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection
import kotlinx.serialization.json.JsonObject

/**
 * Interceptor class responsible for handling the HTTP request to the server.
 *
 * @property shouldCacheConnection Flag indicating whether to cache the connection.
 */
class CallServerInterceptor internal constructor(
    private val shouldCacheConnection: Boolean
) : Interceptor {

    /**
     * Set just before the connection is opened; if setup fails earlier, it keeps the previous
     * call's value, or -1 on the first call.
     */
    private var connectStartTime: Long = -1
    /**
     * Written in finally on every path, including failures.
     */
    private var connectEndTime: Long = -1

    companion object {

        private const val TAG = "PLATFORM_1.1.0_RestClient_CallServerInterceptor"

        /**
         * Treated like 200, so its body is read from the input stream and returned as a success.
         */
        private const val INVALIDATE_USER_RESPONSE_CODE = 207

        /**
         * Compared for exact equality with the SocketException's message.
         */
        private const val CONNECTION_RESET = "Connection reset"

        /**
         * Failure codes intercept returns for caught throwables: -1200 for a reset or refused
         * connection, -100 for anything else.
         */
        private const val ERROR_CODE_NO_NETWORK = -1200

        private const val SC_UNKNOWN_EXCEPTION = -100

        /**
         * Adds headers to the HTTP connection.
         *
         * @param connection  HttpURLConnection
         * @param headers     headers to add to connection
         */
        private fun addHeaders(
            logger: Interceptor.Chain,
            connection: HttpURLConnection,
            headers: Map<String, String>
        ) {
            // Each header, value included, is debug-logged before being added with
            // addRequestProperty, which adds a value for the key rather than replacing existing
            // ones.
            for ((key, value) in headers) {
                logger.debugLog(
                    tag = TAG,
                    message = "addHeaders() $key : $value"
                )
                connection.addRequestProperty(key, value)
            }
        }

        /**
         * Adds request body to the HTTP connection.
         *
         * @param connection  HttpURLConnection
         * @param body        JSON request body
         */
        @Throws(IOException::class, NullPointerException::class)
        private fun addBody(
            logger: Interceptor.Chain,
            connection: HttpURLConnection,
            body: JsonObject?,
            shouldGzip: Boolean
        ) {
            // doOutput must be true before outputStream is requested, otherwise writing to the
            // connection is refused.
            connection.doOutput = true
            connection.setRequestProperty("Accept-Charset", "UTF-8")
            // Runs after intercept set Content-type from request.contentType, so this replaces it
            // with application/json.
            connection.setRequestProperty("Content-type", "application/json")

            // intercept calls this only with a non-empty body, so the null branch is not reached
            // from there.
            val request = connection.outputStream
            if (body != null) {
                logger.debugLog(
                    tag = TAG,
                    message = "addBody(): Request Body: \n $body"
                )
                // The serialized JSON text encoded as UTF-8 bytes.
                var bodyBytes = body.toString().toByteArray(Charset.forName("UTF-8"))
                if (shouldGzip) {
                    logger.debugLog(
                        tag = TAG,
                        message = "addBody(): Request Body: Encoding Request Body With Gzip"
                    )
                    var gzipStream: GZIPOutputStream? = null
                    try {
                        val buffer = ByteArrayOutputStream()
                        gzipStream = GZIPOutputStream(buffer)
                        gzipStream.write(bodyBytes)
                        gzipStream.flush()
                        // Closing writes the gzip trailer, so the buffer is read only after this;
                        // flush alone would leave the compressed data incomplete.
                        gzipStream.close()
                        bodyBytes = buffer.toByteArray()
                    } catch (e: Throwable) {
                        // Compression errors become IOException, which intercept's catch turns
                        // into a -100 failure.
                        throw IOException(e)
                    } finally {
                        try {
                            // A second close after success, or the only close after a failure;
                            // errors here are dropped so they do not replace the one being thrown.
                            gzipStream?.close()
                        } catch (_: Throwable) {
                            // closing failures are ignored
                        }
                    }
                }
                // The raw UTF-8 bytes are written when shouldGzip is false.
                request.write(bodyBytes)
            }
            // Closing the output stream ends the body before the response is read.
            request.close()
        }

        /**
         * Converts the InputStream response to a String.
         *
         * @param inputStream InputStream of the current connection
         * @return            String of the current connection body.
         */
        @Throws(IOException::class)
        private fun convertStreamToString(inputStream: InputStream): String {
            // Uses the default charset, and readLine strips line breaks, so a multi-line body
            // comes back joined into one line.
            val input = BufferedReader(InputStreamReader(inputStream))
            val response = StringBuilder()
            var line: String?
            inputStream.use {
                while (input.readLine().also { line = it } != null) {
                    response.append(line)
                }
            }
            return response.toString()
        }

        /**
         * Retrieves the server response from the HTTP connection.
         *
         * @param connection HttpURLConnection
         * @return           NetworkResponse (ResponseSuccess or ResponseFailure: containing ErrorMeta)
         * @throws IOException network error or the response is not a well-formed HTTP response.
         */
        @Throws(IOException::class)
        private fun getResponse(
            logger: Interceptor.Chain,
            connection: HttpURLConnection
        ): NetworkResponse {
            // Reading responseCode sends the request if it has not been sent yet and waits for the
            // status line; network errors surface here as IOException.
            val responseCode = connection.responseCode
            // The status line comes back under a null key and is left out; repeated headers are
            // joined with commas.
            val responseHeaders = connection.headerFields
                .filterKeys { it != null }
                .mapValues { it.value.joinToString(",") }

            logger.debugLog(
                tag = TAG,
                message = "getResponse(): Connection Response headers: $responseHeaders"
            )

            // Only 200 and 207 count as success; for example, 201 or 204 go through the failure
            // branch.
            val isSuccess = ((responseCode == HttpURLConnection.HTTP_OK) ||
                    (responseCode == INVALIDATE_USER_RESPONSE_CODE))
            val responseBody: String
            if (isSuccess) {
                // contentEncoding may be null; the null-safe equals returns false then, so the
                // body is read as plain text.
                val inputStream = if (connection.contentEncoding.equals("gzip", true)) {
                    logger.debugLog(
                        tag = TAG,
                        message = "getInputStream(): Decoding Request Body With Gzip"
                    )
                    GZIPInputStream(connection.inputStream)
                } else connection.inputStream

                responseBody = convertStreamToString(inputStream)
                logger.debugLog(
                    tag = TAG,
                    message = "getResponse(): Code: $responseCode body: \n " +
                            responseBody.formatJsonStringForLogging()
                )
            } else {
                // May be null, for example when the server sent no body, which leaves an empty
                // error message.
                val errorStream = connection.errorStream
                val inputStream = if (errorStream == null) {
                    null
                } else if (connection.contentEncoding.equals("gzip", true)) {
                    logger.debugLog(
                        tag = TAG,
                        message = "getInputStream(): Decoding Request Body With Gzip"
                    )
                    GZIPInputStream(errorStream)
                } else errorStream

                responseBody = if (inputStream != null) convertStreamToString(inputStream) else ""

                // Failures are logged at error level with the formatted body but without a
                // throwable.
                logger.errorLog(
                    tag = TAG,
                    message = "getResponse(): Code: $responseCode body: \n " +
                            responseBody.formatJsonStringForLogging(),
                    throwable = null
                )
            }
            logger.debugLog(
                tag = TAG,
                message = "getResponse(): Connection Response stream read complete: " +
                        System.currentTimeMillis()
            )
            // Headers are returned on both paths; a failure carries the status code and the raw
            // body text as its message.
            return if (isSuccess) {
                ResponseSuccess(
                    data = responseBody,
                    responseHeaders = responseHeaders
                )
            } else ResponseFailure(
                errorCode = responseCode,
                errorMessage = responseBody,
                responseHeaders = responseHeaders,
            )
        }
    }

    /**
     * Intercepts the RestChain, performs the HTTP request, and updates the chain with the response.
     *
     * @param chain The RestChain(Logger, Request) containing the chain and request information.
     * @return The result of proceeding the chain with the response, or a failure result if the call fails.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        chain.debugLog(
            tag = TAG,
            message = "intercept(): Will try server call "
        )
        // Declared outside try so finally can disconnect it; it stays null if the failure happens
        // before opening.
        var connection: HttpURLConnection? = null
        try {
            val request = chain.request()
            val uri = request.uri
            val headers = request.headers
            val url = uri.toString()
            // A malformed URI string throws here and is caught below as a -100 failure.
            val mUrl = URL(url)

            chain.debugLog(
                tag = TAG,
                message = "intercept(): Request url: $url"
            )

            connectStartTime = System.currentTimeMillis()
            chain.debugLog(
                tag = TAG,
                message = "intercept(): Connection opened: $connectStartTime"
            )

            // Both branches wrap the opened connection with Firebase Performance instrumentation;
            // only https URIs are cast to HttpsURLConnection.
            connection = if ("https" == request.uri.scheme) {
                FirebasePerfUrlConnection.instrument(
                    mUrl.openConnection()
                ) as HttpsURLConnection
            } else {
                FirebasePerfUrlConnection.instrument(
                    mUrl.openConnection()
                ) as HttpURLConnection
            }

            addHeaders(chain, connection, headers)

            // Connection: close is sent only when connections are not cached and the request asks
            // for it; for example, shouldCacheConnection set to true ignores the request's flag.
            if (!shouldCacheConnection && request.shouldCloseConnectionAfterRequest) {
                chain.debugLog(
                    tag = TAG,
                    message = "setting connection close header"
                )
                connection.setRequestProperty("Connection", "close")
            }
            connection.setRequestProperty("Content-type", request.contentType)
            // The HTTP method name is taken from requestType's toString.
            connection.requestMethod = request.requestType.toString()
            // timeOut is in seconds; for example, the builder's 10 becomes 10000 ms for both
            // connect and read.
            connection.connectTimeout = request.timeOut * 1000
            connection.readTimeout = request.timeOut * 1000
            // Compression follows the request's own Content-Encoding header, matched exactly on
            // key and value, case included.
            val shouldGzip = "gzip" == headers["Content-Encoding"]
            val body = request.requestBody
            // Null or empty JSON objects skip addBody, so no output stream is opened for them.
            if (body != null && body.isNotEmpty()) {
                addBody(
                    logger = chain,
                    connection = connection,
                    body = body,
                    shouldGzip = shouldGzip
                )
            }
            // Sends the request and reads the reply; any IOException falls to the catch below.
            val response: NetworkResponse = getResponse(
                logger = chain,
                connection = connection
            )
            // The chain continues with the request and response paired; its result is returned
            // after finally disconnects.
            return chain.proceed(InterceptorRequest(request, response))
        } catch (throwable: Throwable) {
            chain.errorLog(
                tag = TAG,
                message = "intercept(): ",
                throwable = throwable
            )
            // Only a SocketException whose message is exactly Connection reset, or a
            // ConnectException starting with Failed to connect, maps to -1200 with the exception's
            // message; for example, a read timeout falls to -100 with an empty message.
            val response = if (throwable is SocketException &&
                throwable.message.equals(CONNECTION_RESET)
                || (
                        throwable is ConnectException &&
                                throwable.message?.startsWith("Failed to connect") ?: false)
            ) {
                ResponseFailure(
                    ERROR_CODE_NO_NETWORK,
                    throwable.message ?: ""
                )
            } else {
                ResponseFailure(
                    SC_UNKNOWN_EXCEPTION,
                    ""
                )
            }
            // chain.proceed is not called on this path; the failure is wrapped and returned
            // straight away.
            return Response(response)
        } finally {
            // Skipped only when the connection was never opened.
            connection?.disconnect()
            connectEndTime = System.currentTimeMillis()
            chain.debugLog(
                TAG,
                "intercept(): Connection disconnected: $connectEndTime ms"
            )
            // Elapsed time from just before opening until after disconnect, covering headers, body
            // upload and response reading.
            chain.debugLog(
                TAG,
                "intercept(): Connect to disconnect time: ${connectEndTime - connectStartTime} milliseconds"
            )
        }
    }
}
