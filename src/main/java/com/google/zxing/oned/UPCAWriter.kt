/*
 * Implements several unrelated roles in one class, chosen by the integer passed at construction.
 * The single-argument constructor builds each role's state in subWriter: a concurrent map, an
 * SLF4J logger, a stack of byte strings, a linked set, or an EAN8Writer. The other constructors
 * leave subWriter null or store the given object. Each interface method casts subWriter to the
 * type it needs, so calling a method that does not match the stored state throws
 * ClassCastException.
 */
package com.google.zxing.oned

import com.google.zxing.`BarcodeFormat$EnumUnboxingLocalUtility`
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import com.moengage.pushbase.internal.ConditionValidator
import io.ktor.client.HttpClient
import io.ktor.client.plugins.logging.Logger
import io.ktor.http.QueryKt
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.lang.reflect.Type
import java.util.Arrays
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString
import org.slf4j.LoggerFactory
import org.slf4j.helpers.Reporter
import org.slf4j.helpers.Util.ClassContextSecurityManager
import retrofit2.CallAdapter
import retrofit2.CompletableFutureCallAdapterFactory.CallCancelCompletableFuture
import retrofit2.OkHttpCall

/**
 * Shared implementation of several small helpers; [classId] selects the role and
 * [subWriter] holds the state of that role.
 */
class UPCAWriter : Writer, Logger, Consumer<Any?>, CallAdapter<Any?, Any?> {
    /**
     * Fixed at construction; it decides what the single-argument constructor stores and what
     * toString prints.
     */
    @JvmField
    val classId: Int

    /**
     * Untyped role state that each method casts on use; accept can replace it later.
     */
    @JvmField
    var subWriter: Any? = null

    /**
     * The boolean is never read, and subWriter stays null.
     */
    constructor(classId: Int, unused: Boolean) {
        this.classId = classId
    }

    constructor(subWriter: Any?, classId: Int) {
        this.classId = classId
        this.subWriter = subWriter
    }

    constructor(classId: Int) {
        this.classId = classId
        // Any classId other than 4, 5, 8 or 9 gets an EAN8Writer, which is the state encode
        // expects.
        when (classId) {
            4 -> subWriter = ConcurrentHashMap<Any?, Any?>()
            5 -> {
                // Touches LoggerFactory so that it is initialized before the provider is used
                LoggerFactory.INITIALIZATION_STATE
                val name = HttpClient::class.java.name
                val logger = LoggerFactory.getProvider().loggerFactory.getLogger(name)
                // The caller check runs only when this flag is set; otherwise the logger is stored
                // without inspecting the stack.
                if (LoggerFactory.DETECT_LOGGER_NAME_MISMATCH) {
                    var manager: ClassContextSecurityManager? = QueryKt.SECURITY_MANAGER
                    var caller: Class<*>? = null
                    // Creation is tried at most once: a SecurityException leaves null stored, and
                    // the attempted flag stops later retries.
                    if (manager == null) {
                        if (!QueryKt.SECURITY_MANAGER_CREATION_ALREADY_ATTEMPTED) {
                            try {
                                manager = ClassContextSecurityManager()
                            } catch (e: SecurityException) {
                            }
                            QueryKt.SECURITY_MANAGER = manager
                            QueryKt.SECURITY_MANAGER_CREATION_ALREADY_ATTEMPTED = true
                        }
                    }
                    if (manager != null) {
                        val classContext = manager.classContext
                        val utilName = QueryKt::class.java.name
                        var index = 0
                        // Finds the first frame whose class name equals QueryKt's; if none
                        // matches, index ends at the array size and the check below throws.
                        while (index < classContext.size && utilName != classContext[index].name) {
                            index++
                        }
                        // The caller sits two frames above the util class
                        if (index + 2 >= classContext.size) {
                            throw IllegalStateException("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                        }
                        caller = classContext[index + 2]
                    }
                    // isAssignableFrom is true when the caller is HttpClient or one of its
                    // supertypes, so the warning fires only for other callers.
                    if (caller != null && !caller.isAssignableFrom(HttpClient::class.java)) {
                        Reporter.warn(
                            "Detected logger name mismatch. Given name: \"" + logger.name +
                                "\"; computed name: \"" + caller.name + "\"."
                        )
                        Reporter.warn("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation")
                    }
                }
                subWriter = logger
            }
            8 -> subWriter = Stack<ByteString>()
            9 -> subWriter = LinkedHashSet<Any?>()
            else -> subWriter = EAN8Writer(1)
        }
    }

    /**
     * Replaces whatever state this instance held; null passes the nullable cast.
     */
    override fun accept(o: Any?) {
        subWriter = o as Disposable?
    }

    /**
     * Returns at once; the call runs asynchronously, and ConditionValidator receives its callback
     * holding the future.
     */
    override fun adapt(call: OkHttpCall<Any?>): Any {
        val future = CallCancelCompletableFuture(call)
        call.enqueue(ConditionValidator(future))
        return future
    }

    /**
     * Walks a byte string tree left to right, pushing balanced pieces onto the role-8 stack and
     * merging short pieces so that rope depth stays bounded.
     */
    @Suppress("UNCHECKED_CAST")
    fun doBalance(string: ByteString) {
        if (string.isBalanced()) {
            val size = string.size()
            val minLengthByDepth = RopeByteString.minLengthByDepth
            var depth = Arrays.binarySearch(minLengthByDepth, size)
            if (depth < 0) {
                // Gives the largest depth whose minimum length does not exceed size. If the table
                // held 3 at depth d and 8 at d+1, size 5 returns -d-2, which becomes d.
                depth = -(depth + 1) - 1
            }
            val nextLength = minLengthByDepth[depth + 1]
            val stack = subWriter as Stack<ByteString>
            // A top piece already at least nextLength long is left alone, and the string is pushed
            // by itself.
            if (!stack.isEmpty() && stack.peek().size() < nextLength) {
                val depthLength = minLengthByDepth[depth]
                // Merge the smaller pieces on top of the stack before appending this one
                var newTree = stack.pop()
                // Folds pieces shorter than this depth's minimum into one tree, with older pieces
                // on the left.
                while (!stack.isEmpty() && stack.peek().size() < depthLength) {
                    val left = stack.pop()
                    newTree = RopeByteString(left, newTree)
                }
                var rope = RopeByteString(newTree, string)
                while (!stack.isEmpty()) {
                    var ropeDepth = Arrays.binarySearch(RopeByteString.minLengthByDepth, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth = -(ropeDepth + 1) - 1
                    }
                    val ropeNextLength = RopeByteString.minLengthByDepth[ropeDepth + 1]
                    // Stops absorbing once the next piece is long enough for the rope's depth, so
                    // deeper stack entries stay separate.
                    if (stack.peek().size() >= ropeNextLength) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeByteString(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(string)
            return
        }
        // Only balanced strings and ropes are handled; any other subtype throws.
        if (string !is RopeByteString) {
            throw IllegalArgumentException("Has a new type of ByteString been created? Found " + string.javaClass.toString())
        }
        // Left before right keeps the stack in byte order.
        doBalance(string.left)
        doBalance(string.right)
    }

    // Format 15 is UPC-A; it is written as EAN-13 (format 8) with a leading zero
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix {
        // Any format other than 15 throws IllegalArgumentException naming that format.
        require(format == 15) {
            "Can only encode UPC-A, but got " + `BarcodeFormat$EnumUnboxingLocalUtility`.`stringValueOf$1`(format)
        }
        // Needs the EAN8Writer from the default constructor branch; hints pass through unchanged.
        return (subWriter as EAN8Writer).encode("0$contents", 8, hints)
    }

    /**
     * Valid only for role 5, where subWriter holds the logger.
     */
    override fun log(message: String) {
        (subWriter as org.slf4j.Logger).info(message)
    }

    /**
     * Only the two-argument constructor can store a Type here.
     */
    override fun responseType(): Type {
        return subWriter as Type
    }

    override fun toString(): String {
        // Only role 4 gets a custom form, which prints its map.
        return when (classId) {
            4 -> "ConfigChangeMeta(activityOrientations=" + (subWriter as ConcurrentHashMap<*, *>?) + ")"
            else -> super.toString()
        }
    }
}
