/*
 * Holds every argument of a RoktLayout call and, when invoked with a Composer and an int, passes
 * all of them unchanged to recomposeRoktLayout, so the layout can be composed again with the same
 * inputs.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.model.NetworkExperienceResponse

import kotlinx.coroutines.CoroutineDispatcher

internal class RoktLayoutRecomposeLambda(
    private val experienceResponse: String,
    private val parsedExperienceResponse: NetworkExperienceResponse,
    private val location: String,
    private val roktUxConfig: RoktUxConfig,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val modifier: Modifier,
    private val startTimeStamp: Long,
    private val onUxEvent: (Any?) -> Unit,
    private val onPlatformEvent: (Any?) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The Composer and int given to invoke are appended after the stored changed and defaults
     * values; how they are used is decided inside recomposeRoktLayout.
     */
    override fun invoke(p1: Composer, p2: Int) {
        return recomposeRoktLayout(
            experienceResponse,
            parsedExperienceResponse,
            location,
            roktUxConfig,
            mainDispatcher,
            ioDispatcher,
            modifier,
            startTimeStamp,
            onUxEvent,
            onPlatformEvent,
            changed,
            defaults,
            p1,
            p2,
        )
    }
}
