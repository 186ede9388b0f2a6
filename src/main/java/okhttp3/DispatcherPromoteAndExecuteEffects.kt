// EmptyList is internal to the standard library but is part of setTypeParameters' signature.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package okhttp3

import android.content.ContentValues
import com.jalsanor.android.messages.features.useractivity.UserActivityViewState
import com.jalsanor.android.messages.ui.widgets.`VideoPlayerView$$ExternalSyntheticLambda4`
import com.jalsanor.app.features.search.categories.`SearchCategoriesViewModel$allData$1`
import com.moengage.platform.internal.storage.database.BaseDaoLogMessage
import com.moengage.platform.internal.storage.database.DatabaseHelper
import io.ktor.utils.io.WriterJob
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CompletableFuture
import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.impl.descriptors.`CallableMemberDescriptor$Kind`
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.`DescriptorVisibilities$1`
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.`FunctionDescriptor$CopyBuilder`
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ReceiverParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.kotlin.`KotlinJvmBinaryClass$AnnotationArgumentVisitor`
import kotlin.reflect.jvm.internal.impl.load.kotlin.`KotlinJvmBinaryClass$AnnotationArrayArgumentVisitor`
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.`ReadKotlinClassHeaderAnnotationVisitor$KotlinMetadataArgumentVisitor$1`
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorFunctionDescriptor
import kotlin.time.`Instant$Companion`
import retrofit2.Call
import retrofit2.Callback
import retrofit2.`CompletableFutureCallAdapterFactory$CallCancelCompletableFuture`
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

/**
 * Adapts one stored object, callsToExecute, to several unrelated callback, visitor and builder
 * interfaces, so one instance can serve whichever role matches the object it was built with. The
 * Retrofit Callback methods settle a CompletableFuture, and the Observer methods forward events to
 * a wrapped Observer. insert and delete run against a DatabaseHelper, apply feeds a four-element
 * array to a combiner, and the copy-builder methods ignore their inputs while build returns the
 * stored object. Each delegating method casts the field when it is called, so a method that does
 * not match the constructor argument fails then with ClassCastException, not at construction.
 */
class `Dispatcher$promoteAndExecute$Effects` : Function<Any?, Any?>, `KotlinJvmBinaryClass$AnnotationArgumentVisitor`,
    `FunctionDescriptor$CopyBuilder`<FunctionDescriptor>, Callback<Any?>, Observer<Any?> {
    /**
     * The only state, set once by a constructor and never reassigned; its runtime type decides
     * which of the interface methods can succeed.
     */
    @JvmField
    val callsToExecute: Any?

    constructor(o: Any?) {
        callsToExecute = o
    }

    /**
     * The overloads all store their argument unchanged; this one supplies the helper that insert
     * and delete open a writable database from.
     */
    constructor(databaseHelper: DatabaseHelper) {
        callsToExecute = databaseHelper
    }

    constructor(callsToExecute: List<*>) {
        this.callsToExecute = callsToExecute
    }

    /**
     * Response.isSuccessful covers 2xx codes, so a 204 completes the future with a null body,
     * while a 404 completes it exceptionally with an HttpException holding the response; a null
     * response throws at the !! before the future is touched.
     */
    override fun onResponse(call: Call<Any?>?, response: Response<Any?>?) {
        val emitter: CompletableFuture<Any?> =
            callsToExecute as `CompletableFutureCallAdapterFactory$CallCancelCompletableFuture`<Any?>
        if (response!!.isSuccessful()) {
            emitter.complete(response.body())
        } else {
            emitter.completeExceptionally(HttpException(response))
        }
    }

    /**
     * CompletableFuture.completeExceptionally rejects a null throwable with NullPointerException,
     * so a null error throws here instead of settling the future.
     */
    override fun onFailure(call: Call<Any?>?, error: Throwable?) {
        val emitter = callsToExecute as `CompletableFutureCallAdapterFactory$CallCancelCompletableFuture`<*>
        emitter.completeExceptionally(error)
    }

    /**
     * Terminal and subscribe events pass straight through to the wrapped Observer.
     */
    override fun onComplete() {
        val emitter = callsToExecute as Observer<*>
        emitter.onComplete()
    }

    override fun onSubscribe(d: Disposable?) {
        val emitter = callsToExecute as Observer<*>
        emitter.onSubscribe(d)
    }

    /**
     * Plain, enum, class-literal and end callbacks are deliberately empty, so those annotation
     * arguments are read and discarded.
     */
    override fun visit(name: Name?, value: Any?) {
    }

    /**
     * Only an array argument named "b" gets a nested visitor bound to this instance; returning
     * null for any other name makes the reader skip that array, and a null name throws at the !!.
     */
    override fun visitArray(name: Name?): `KotlinJvmBinaryClass$AnnotationArrayArgumentVisitor`? {
        if (name!!.asString() == "b") {
            return `ReadKotlinClassHeaderAnnotationVisitor$KotlinMetadataArgumentVisitor$1`(this, 2)
        }
        return null
    }

    override fun visitEnum(
        name: Name?,
        enumClassId: ClassId?,
        enumEntryName: Name?,
    ) {
    }

    /**
     * Nested annotation arguments are always skipped.
     */
    override fun visitAnnotation(classId: ClassId?, name: Name?): `KotlinJvmBinaryClass$AnnotationArgumentVisitor`? {
        return null
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue?) {
    }

    override fun visitEnd() {
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which itself reports -1 on a constraint
     * or I/O error; failures thrown while opening or inserting are logged and also end as -1, so
     * callers cannot tell the two apart.
     */
    fun insert(tableName: String, contentValue: ContentValues): Long {
        try {
            val databaseCompat = (callsToExecute as DatabaseHelper).writableDatabase
            return databaseCompat.insert(tableName, null, contentValue)
        } catch (throwable: Throwable) {
            // Log the failure and report -1 to the caller
            `Instant$Companion`.`record_EnFJDm0$default`(1, throwable, null, BaseDaoLogMessage(this, 1), 4)
        }
        return -1.toLong()
    }

    /**
     * The where clause and its arguments come from the WriterJob's fields, cast inside the try, so
     * a field of the wrong type is logged and returns -1 like any database failure; otherwise the
     * result is the count of deleted rows.
     */
    fun delete(where: WriterJob?, tableName: String): Int {
        try {
            val databaseCompat = (callsToExecute as DatabaseHelper).writableDatabase
            // A missing filter deletes every row of the table
            return databaseCompat.delete(tableName, where?.channel as String?, where?.job as Array<String>?)
        } catch (throwable: Throwable) {
            // Log the failure and report -1 to the caller
            `Instant$Companion`.`record_EnFJDm0$default`(1, throwable, null, BaseDaoLogMessage(this, 4), 4)
        }
        return -1
    }

    /**
     * Every setter ignores its argument and returns this, so chained builder calls compile and run
     * but change nothing that build returns.
     */
    override fun setOwner(owner: DeclarationDescriptor): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setDispatchReceiverParameter(impl: ReceiverParameterDescriptorImpl?): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setTypeParameters(parameters: EmptyList): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setValueParameters(parameters: List<*>): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setReturnType(type: KotlinType): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setVisibility(visibility: `DescriptorVisibilities$1`): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setModality(modality: Modality): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setCopyOverrides(): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setKind(kind: `CallableMemberDescriptor$Kind`?): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setName(name: Name): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setSignatureChange(): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setPreserveSourceElement(): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setHiddenToOvercomeSignatureClash(): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun setHiddenForResolutionEverywhereBesideSupercalls(): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    override fun putUserData(): `FunctionDescriptor$CopyBuilder`<FunctionDescriptor> {
        return this
    }

    /**
     * Casts rather than builds: a null field yields null and any non-ErrorFunctionDescriptor field
     * throws ClassCastException.
     */
    override fun build(): FunctionDescriptor? {
        return callsToExecute as ErrorFunctionDescriptor?
    }

    /**
     * Accepts exactly four arguments; for example a three-element array throws
     * IllegalArgumentException with "Array of size 4 expected but got 3" before the combiner is
     * reached.
     */
    override fun apply(t: Any?): Any? {
        val args = t as Array<Any?>
        if (args.size != 4) {
            throw IllegalArgumentException("Array of size 4 expected but got " + args.size)
        }
        // The combiner is pulled from the lambda holder's captured field and invoked with the
        // array elements in index order.
        val combiner = (callsToExecute as `VideoPlayerView$$ExternalSyntheticLambda4`).`f$0` as `SearchCategoriesViewModel$allData$1`
        return combiner.invoke(args[0], args[1], args[2], args[3]) as UserActivityViewState?
    }

    /**
     * A null item throws NullPointerException before the downstream observer sees anything; each
     * non-null item produces exactly one Result emission.
     */
    override fun onNext(t: Any?) {
        val response = t as Response<*>?
        val emitter = callsToExecute as Observer<Any?>
        if (response == null) throw NullPointerException("response == null")
        emitter.onNext(Result<Any>(0))
    }

    /**
     * Turns an upstream error into a normal Result emission followed by onComplete, so downstream
     * never gets onError on the success path.
     */
    override fun onError(deferred: Throwable?) {
        val emitter = callsToExecute as Observer<Any?>
        try {
            if (deferred == null) throw NullPointerException("error == null")

            val error: Result<Any> = Result(0)
            emitter.onNext(error)
        } catch (t: Throwable) {
            try {
                emitter.onError(t)
            } catch (inner: Throwable) {
                // throwIfFatal rethrows VirtualMachineError, ThreadDeath and LinkageError; any
                // other failure from onError is joined with the first throwable and routed to the
                // global RxJava error handler.
                Exceptions.throwIfFatal(inner)
                RxJavaPlugins.onError(CompositeException(t, inner))
            }
            // Returning here keeps onComplete from following an onError, so the downstream
            // observer receives only one terminal event.
            return
        }
        emitter.onComplete()
    }
}
