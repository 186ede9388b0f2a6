/*
 * Models a user attribute result as one of two closed variants: a Standard name, value and level
 * triple, or an ISO date string whose level is fixed to project. Each variant defines value
 * equality over its own fields only, so instances of different variants never compare equal even
 * when their names match.
 */
package com.moengage.analytics.result

import com.moengage.core.model.data.UserAttributeLevel

sealed class UserAttributeResult {
    class Standard : UserAttributeResult {
        val attributeName: String
        val attributeValue: Any
        val attributeLevel: UserAttributeLevel

        constructor(attributeName: String, attributeValue: Any, attributeLevel: UserAttributeLevel) {
            this.attributeName = attributeName
            this.attributeValue = attributeValue
            this.attributeLevel = attributeLevel
        }

        override fun toString(): String {
            return "Standard(attributeName=$attributeName, attributeValue=$attributeValue, attributeLevel=$attributeLevel)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Standard) return false

            if (attributeName != other.attributeName) return false
            // attributeValue is typed Any, so this check uses the stored value's own equals;
            // values equal in number but of different classes, such as Int 1 and Long 1, compare
            // unequal.
            if (attributeValue != other.attributeValue) return false
            if (attributeLevel != other.attributeLevel) return false

            return true
        }

        override fun hashCode(): Int {
            var result = attributeName.hashCode()
            // Combines the hashes as name*31*31 + value*31 + level, with Int overflow wrapping,
            // over the same fields that equals compares.
            result = 31 * result + attributeValue.hashCode()
            result = 31 * result + attributeLevel.hashCode()
            return result
        }
    }

    // ISO dates are always stored at project level.
    class ISODate : UserAttributeResult {
        val attributeName: String
        val isoDateString: String

        constructor(attributeName: String, isoDateString: String) {
            this.attributeName = attributeName
            this.isoDateString = isoDateString
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ISODate) return false

            if (attributeName != other.attributeName) return false
            if (isoDateString != other.isoDateString) return false

            return true
        }

        override fun hashCode(): Int {
            var result = attributeName.hashCode()
            result = 31 * result + isoDateString.hashCode()
            // Adds the same constant to every ISODate hash, so only name and date string tell two
            // hashes apart.
            result = 31 * result + UserAttributeLevel.PROJECT.hashCode()
            return result
        }

        override fun toString(): String {
            return "ISODate(attributeName=$attributeName, isoDateString=$isoDateString, attributeLevel=${UserAttributeLevel.PROJECT})"
        }
    }
}
