package com.moengage.core.internal.model

import androidx.collection.MutableFloatList
import androidx.graphics.shapes.AngleMeasurer
import androidx.graphics.shapes.Cubic
import androidx.graphics.shapes.Feature
import androidx.graphics.shapes.MeasuredPolygon
import androidx.graphics.shapes.ProgressableFeature
import androidx.graphics.shapes.RoundedPolygon

import com.moengage.core.model.RequestFailureReasonCode

/**
 * Holds the result of performing a repository operation.
 *
 * There are 2 possible states for this object: [Success] and [Failure].
 */
internal sealed class RepositoryResult {

    /**
     * Value object maintaining the successful result of a repository operation.
     */
    class Success(val data: Any?) : RepositoryResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            return data?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    /**
     * Value object maintaining the failure result of a repository operation.
     */
    class Failure(
        val requestFailureReasonCode: RequestFailureReasonCode, val message: String, val exception: Throwable?
    ) : RepositoryResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (requestFailureReasonCode != other.requestFailureReasonCode) return false
            if (message != other.message) return false
            // Throwable compares by identity, so two failures with separate exception instances
            // are unequal even with the same code and message.
            if (exception != other.exception) return false

            return true
        }

        override fun hashCode(): Int {
            var result = requestFailureReasonCode.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + (exception?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Failure(requestFailureReasonCode=$requestFailureReasonCode, message=$message, exception=$exception)"
        }
    }

    /**
     * Method to retrieve data if present. If the result is Success, the data is returned
     * or else null is returned.
     *
     * @return if data is present, it is returned or else null is returned
     */
    fun dataOrNull(): Any? {
        // Returns null both for a Failure and for a Success whose data is null; check the type to
        // tell these apart.
        return (this as? RepositoryResult.Success)?.data
    }

    companion object {

        /**
         * Measures every cubic of [polygon] with [measurer] and places each corner feature at the
         * normalized progress of the middle of its cubics along the outline.
         */
        @JvmStatic
        fun `measurePolygon$graphics_shapes_release`(
            measurer: AngleMeasurer,
            polygon: RoundedPolygon
        ): MeasuredPolygon {
            val cubics = ArrayList<Cubic>()
            // Corner features paired with the index of their middle cubic
            val featureToCubic = ArrayList<Pair<Feature, Int>>()
            for (feature in polygon.features) {
                for (index in feature.cubics.indices) {
                    if (feature is Feature.Corner && index == feature.cubics.size / 2) {
                        // Stores the index this cubic is about to take in the flat list; for a
                        // corner with 3 or with 2 cubics that is its second cubic.
                        featureToCubic.add(feature to cubics.size)
                    }
                    cubics.add(feature.cubics[index])
                }
            }

            // Running sum of the cubic measures, starting at zero
            val measures = cubics.scan(0f) { measure, cubic ->
                val cubicMeasure = measurer.measureCubic(cubic)
                require(cubicMeasure >= 0f) {
                    "Measured cubic is expected to be greater or equal to zero"
                }
                measure + cubicMeasure
            }
            val totalMeasure = measures.last()

            val outlineProgress = MutableFloatList(measures.size)
            for (measure in measures) {
                // If every cubic measures zero, 0f / 0f makes each progress NaN.
                outlineProgress.add(measure / totalMeasure)
            }

            val features = buildList {
                for ((feature, index) in featureToCubic) {
                    // Midpoint of the cubic's start and end progress: with measures 0, 2, 6, 8
                    // (total 8), cubic 1 spans 0.25 to 0.75, giving 0.5. outlineProgress has one
                    // more entry than cubics, so index + 1 stays in range.
                    val progress = (outlineProgress[index] + outlineProgress[index + 1]) / 2f
                    add(ProgressableFeature(progress, feature))
                }
            }
            return MeasuredPolygon(measurer, features, cubics, outlineProgress)
        }
    }
}
