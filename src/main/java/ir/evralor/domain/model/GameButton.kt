/*
 * Four non-null strings: name, displayName, imageUrl and backgroundImage.
 */
package ir.evralor.domain.model

data class GameButton(val name: String, val displayName: String, val imageUrl: String, val backgroundImage: String)
