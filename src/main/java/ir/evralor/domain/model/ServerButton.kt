/*
 * Describes a selectable server by its numeric id, display name and image URL.
 */
package ir.evralor.domain.model

data class ServerButton(
    val id : Int,
    val name : String,
    val imageUrl : String,
)
