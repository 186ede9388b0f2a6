/*
 * A two-argument composable function object with two constructors that record which RoktLayoutKt
 * helper to call. The first constructor stores two strings and selects id 0, and the second stores
 * a NetworkExperienceResponse and a string and selects id 1. The second slot, f$1, is untyped so
 * it can hold either a String or the response. Invoke casts that slot back according to the id,
 * then forwards every captured value with the Composer and the changed flag.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.model.NetworkExperienceResponse

// Two composable lambdas share this class; $r8$classId selects the one to run.
class `RoktLayoutKt$$ExternalSyntheticLambda18` : Function2<Any?, Any?, Any?> {
    /**
     * Never passed in. Each constructor writes its own constant, so only 0 or 1 can occur.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Holds a String under id 0 and a NetworkExperienceResponse under id 1. This pairing relies on
     * the constructors never mixing them.
     */
    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$0`: String?

    @JvmField
    val `f$2`: Modifier?

    @JvmField
    val `f$3`: RoktUxConfig?

    @JvmField
    val `f$4`: Long

    /**
     * Passed through with unchecked type arguments. Their parameter and result types are not
     * verified here.
     */
    @JvmField
    val `f$5`: Function1<*, *>?

    @JvmField
    val `f$6`: Function1<*, *>?

    @JvmField
    val `f$7`: Int

    /**
     * Both trailing ints are stored as given and forwarded as the last captured arguments.
     */
    @JvmField
    val `f$8`: Int

    /**
     * The constructor for id 0. The only difference from the other overload is the first
     * parameter's type, so a bare null literal in that position would be ambiguous and needs a
     * typed expression.
     */
    constructor(
        text: String?,
        otherText: String?,
        modifier: Modifier?,
        roktUxConfig: RoktUxConfig?,
        value: Long,
        callback: Function1<*, *>?,
        otherCallback: Function1<*, *>?,
        changed: Int,
        defaultMask: Int,
    ) {
        // Id 0 tells invoke to cast f$1 back to String?.
        this.`$r8$classId` = 0
        this.`f$0` = text
        this.`f$1` = otherText
        this.`f$2` = modifier
        this.`f$3` = roktUxConfig
        this.`f$4` = value
        this.`f$5` = callback
        this.`f$6` = otherCallback
        this.`f$7` = changed
        this.`f$8` = defaultMask
    }

    /**
     * The constructor for id 1. Its second parameter goes into f$0, so the response is the value
     * placed in the untyped slot.
     */
    constructor(
        response: NetworkExperienceResponse?,
        text: String?,
        modifier: Modifier?,
        roktUxConfig: RoktUxConfig?,
        value: Long,
        callback: Function1<*, *>?,
        otherCallback: Function1<*, *>?,
        changed: Int,
        defaultMask: Int,
    ) {
        // Id 1 tells invoke to cast f$1 to NetworkExperienceResponse?.
        this.`$r8$classId` = 1
        this.`f$1` = response
        this.`f$0` = text
        this.`f$2` = modifier
        this.`f$3` = roktUxConfig
        this.`f$4` = value
        this.`f$5` = callback
        this.`f$6` = otherCallback
        this.`f$7` = changed
        this.`f$8` = defaultMask
    }

    /**
     * A null changed argument throws on the Int cast. f$0 needs no cast in either branch because
     * it is declared as String?.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Any id other than 0 takes the else branch, and only the second constructor produces such
        // an id.
        return when (this.`$r8$classId`) {
            0 -> RoktLayoutKt.`$r8$lambda$bu7nF_i2yGKaNp_QuLMPFBmToJM`(
                this.`f$0`,
                this.`f$1` as String?,
                this.`f$2`,
                this.`f$3`,
                this.`f$4`,
                this.`f$5`,
                this.`f$6`,
                this.`f$7`,
                this.`f$8`,
                composer as Composer?,
                changed as Int,
            )
            else -> RoktLayoutKt.`$r8$lambda$vcfmAptmKoAg5kSV4v_9tw89IBo`(
                this.`f$1` as NetworkExperienceResponse?,
                this.`f$0`,
                this.`f$2`,
                this.`f$3`,
                this.`f$4`,
                this.`f$5`,
                this.`f$6`,
                this.`f$7`,
                this.`f$8`,
                composer as Composer?,
                changed as Int,
            )
        }
    }
}
