/*
 * Reports whether a permission was granted or denied after a request.
 */
package com.talsatro.perfectgym.util

data class PermissionChange(val permission: Permission, val granted: Boolean)
