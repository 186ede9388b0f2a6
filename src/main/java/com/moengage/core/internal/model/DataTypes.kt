package com.moengage.core.internal.model

/**
 * The kind of value an attribute holds.
 */
internal enum class DataTypes {
    STRING,
    BOOLEAN,
    INTEGER,
    DOUBLE,
    DATE,
    ARRAY,
    OTHER,
}
