/*
 * Parses one game entry and maps it to GameButton, with the JSON display_image field read into
 * backgroundImage.
 */
package ir.evralor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.evralor.domain.model.GameButton

@JsonClass(generateAdapter = true)
data class GameButtonDto(
    @Json(name = "name") val name: String?,
    @Json(name = "display_name") val displayName: String?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "display_image") val backgroundImage: String?,
) {
    /**
     * orEmpty turns each null field into an empty string, so GameButton never receives a null.
     */
    fun toGameButton(): GameButton = GameButton(
        name = this.name.orEmpty(),
        displayName = this.displayName.orEmpty(),
        imageUrl = this.imageUrl.orEmpty(),
        backgroundImage = this.backgroundImage.orEmpty(),
    )
}
