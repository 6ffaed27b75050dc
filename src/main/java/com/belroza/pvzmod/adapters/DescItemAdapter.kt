/*
 * Feeds the image slider for one addon. Each slide opens the file named by one ImageModel from the
 * app assets under "mods/" and shows it as a Drawable. The slide list is taken from the model
 * once, at construction.
 */
package com.belroza.pvzmod.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.smarteist.autoimageslider.SliderViewAdapter
import com.belroza.pvzmod.R
import com.belroza.pvzmod.appmodels.AddonModel
import java.io.IOException

class DescItemAdapter(
    private val context: Context,
    addonModel: AddonModel) :
    SliderViewAdapter<DescItemAdapter.SliderAdapterVH>() {
    private var sliderList: List<AddonModel.ImageModel> = ArrayList()

    init {
        // A null images list throws here, while the adapter is being built.
        sliderList = addonModel.images!!
    }

    override fun onCreateViewHolder(parent: ViewGroup?): SliderAdapterVH {
        // Inflating with no parent means the layout_* attributes on the root of image_item are not
        // applied.
        val inflate: View =
            LayoutInflater.from(parent!!.context).inflate(R.layout.image_item, null)
        return SliderAdapterVH(inflate)
    }

    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        // If the asset is missing or unreadable, only the stack trace is logged and the slide
        // keeps whatever drawable it held before.
        try {
            val ims = context.assets.open(
                "mods/" + sliderList[position].image)
            // The use block closes the asset stream after it has been decoded.
            viewHolder.imageView.setImageDrawable(ims.use { Drawable.createFromStream(it, null) })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun getCount(): Int = sliderList.size

    inner class SliderAdapterVH(itemView: View) : ViewHolder(itemView) {

        var imageView: ImageView = itemView.findViewById(R.id.sliderImageView)

    }

}
