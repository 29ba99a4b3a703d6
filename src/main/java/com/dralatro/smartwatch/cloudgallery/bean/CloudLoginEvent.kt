package com.dralatro.smartwatch.cloudgallery.bean

/**
 * Carries a CMCCToken; the token can be reassigned after construction.
 */
class CloudLoginEvent (t: CMCCToken) {
    var token: CMCCToken
    init {
        token = t
    }
}
