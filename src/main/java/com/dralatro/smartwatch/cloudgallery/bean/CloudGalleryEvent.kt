/*
 * Wraps a CloudToken in an event whose token stays reassignable.
 */
package com.dralatro.smartwatch.cloudgallery.bean

class CloudGalleryEvent(t: CloudToken) {
    var token: CloudToken
    init {
        token = t
    }
}
