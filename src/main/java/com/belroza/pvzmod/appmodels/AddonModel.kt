/*
 * Holds one addon's images, file and titles and descriptions in a default and a Russian variant,
 * filled from the JSON keys named by Gson.
 */
package com.belroza.pvzmod.appmodels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddonModel {
    @Expose
    @SerializedName("images")
    var images: List<ImageModel>? = null

    @Expose
    @SerializedName("desc_def")
    var descDef: String? = null

    @Expose
    @SerializedName("desc_ru")
    var descRu: String? = null

    @Expose
    @SerializedName("title_def")
    var titleDef: String? = null

    @Expose
    @SerializedName("title_ru")
    var titleRu: String? = null

    @Expose
    @SerializedName("file")
    var file: String? = null

    var isLiked = false

    inner class ImageModel(
            @field:Expose @field:SerializedName("image") var image: String
    )
}
