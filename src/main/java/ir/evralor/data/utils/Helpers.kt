package ir.evralor.data.utils

import ir.evralor.domain.model.Route

fun String.toRouteOrNull(): Route? {
    val clean = trim()
    val parts = clean.split("/")

    if (parts.size != 2) return null

    val ip = parts[0].trim()
    val maskStr = parts[1].trim()

    val mask = maskStr.toIntOrNull() ?: return null

    if (mask < 0 || mask > 32) return null

    return Route(ip, mask)
}
