/*
 * Reads a server button from JSON and converts it to the domain ServerButton.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.evralor.domain.model.ServerButton

@JsonClass(generateAdapter = true)
data class ServerButtonDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "image_url") val imageUrl: String?
) {
    /**
     * A missing id becomes -1 and missing text becomes empty, so the ServerButton holds no nulls.
     */
    fun toServerButton(): ServerButton {
        return ServerButton(
            id = id ?: -1,
            name = name.orEmpty(),
            imageUrl = imageUrl.orEmpty()
        )
    }
}
