package com.mparticle.audience

/**
 * Model class that represents an Audience object.
 *
 */
data class Audience(val audienceID: String) {

}
