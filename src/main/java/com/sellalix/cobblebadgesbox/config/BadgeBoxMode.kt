/*
 * Ways the badge box can operate; MULTI is the default.
 */
package com.sellalix.cobblebadgesbox.config

enum class BadgeBoxMode {
    MULTI,
    SEASONAL,
    FREE
}
