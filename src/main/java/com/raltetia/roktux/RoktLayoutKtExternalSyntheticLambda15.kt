/*
 * A two-argument composable function object whose invoke receives the Composer and a changed flag,
 * and forwards them with five captured values and two captured ints to one of two RoktLayoutKt
 * helpers. The id picks the helper, and with it the view-model type: id 0 expects a
 * LayoutViewModel, and any other id expects a DIComponentViewModel.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import com.raltetia.roktux.viewmodel.component.DIComponentViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import kotlinx.collections.immutable.ImmutableMap

// Two composable lambdas share this class; $r8$classId selects the one to run.
class `RoktLayoutKt$$ExternalSyntheticLambda15` : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction. It also decides how the captured view model is cast in invoke.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Typed as the common ViewModel base type so both view-model kinds fit in one field. The
     * narrowing cast in invoke throws ClassCastException if the id and the stored type disagree.
     */
    @JvmField
    val `f$0`: ViewModel?

    @JvmField
    val `f$1`: ImmutableMap<*, *>?

    @JvmField
    val `f$2`: Modifier?

    @JvmField
    val `f$3`: ColorMode?

    @JvmField
    val `f$4`: Function3<*, *, *, *>?

    @JvmField
    val `f$5`: Int

    /**
     * Both ints are captured once and passed on unchanged on every invocation. Only the changed
     * value given to invoke varies between calls.
     */
    @JvmField
    val `f$6`: Int

    /**
     * The id comes last here, after all captured values.
     */
    constructor(
        viewModel: ViewModel?,
        immutableMap: ImmutableMap<*, *>?,
        modifier: Modifier?,
        colorMode: ColorMode?,
        content: Function3<*, *, *, *>?,
        changed: Int,
        defaultMask: Int,
        classId: Int,
    ) {
        this.`$r8$classId` = classId
        this.`f$0` = viewModel
        this.`f$1` = immutableMap
        this.`f$2` = modifier
        this.`f$3` = colorMode
        this.`f$4` = content
        this.`f$5` = changed
        this.`f$6` = defaultMask
    }

    /**
     * The changed argument is cast to a non-null Int, so a null value throws, whereas a null
     * composer is passed on as null.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Only f$0 is cast differently between the branches. The other captured values go through
        // with the same types on both paths.
        return when (this.`$r8$classId`) {
            0 -> RoktLayoutKt.`$r8$lambda$_LKVuCE2VmkfUY6b6yo_tdBxAH8`(
                this.`f$0` as LayoutViewModel?,
                this.`f$1`,
                this.`f$2`,
                this.`f$3`,
                this.`f$4`,
                this.`f$5`,
                this.`f$6`,
                composer as Composer?,
                changed as Int,
            )
            else -> RoktLayoutKt.`$r8$lambda$nDigGm__7c1_YvYINZVb9KUjQWg`(
                this.`f$0` as DIComponentViewModel?,
                this.`f$1`,
                this.`f$2`,
                this.`f$3`,
                this.`f$4`,
                this.`f$5`,
                this.`f$6`,
                composer as Composer?,
                changed as Int,
            )
        }
    }
}
