/*
 * Named deployment environments, each carrying its name as a string value.
 */
package com.jalsanor.app.data.network

enum class JalsanorEnvironment(val value: String) {
    PRODUCTION("PRODUCTION"),
    INTEGRATION("INTEGRATION"),
    QA("QA"),
    STAGING("STAGING"),
    LOCALHOST("LOCALHOST")
}
