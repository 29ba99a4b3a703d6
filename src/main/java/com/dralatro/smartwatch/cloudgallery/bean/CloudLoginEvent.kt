package com.dralatro.smartwatch.cloudgallery.bean

/**
 * Carries a CMCCToken, or null when the login failed; the token can be reassigned after
 * construction.
 */
class CloudLoginEvent (t: CMCCToken?) {
    var token: CMCCToken?
    init {
        token = t
    }
}
