package com.moengage.core.internal.logger

import com.moengage.core.internal.model.SdkInstance

/**
 * Registered in [com.moengage.condition.evaluator.LoggerHandler.loggerInstance] under the
 * instance id, so the condition evaluator logs through that instance's logger.
 */
internal class ConditionEvaluatorLoggerImpl(val sdkInstance: SdkInstance)
