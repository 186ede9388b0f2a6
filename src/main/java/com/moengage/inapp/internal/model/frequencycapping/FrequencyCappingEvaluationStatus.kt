/*
 * Pairs an evaluation status code with frequency data that may be null.
 */
package com.moengage.inapp.internal.model.frequencycapping

import com.moengage.inapp.internal.model.enums.EvaluationStatusCode

internal data class FrequencyCappingEvaluationStatus(
    val frequencyData: FrequencyData?,
    val evaluationStatusCode: EvaluationStatusCode
)
