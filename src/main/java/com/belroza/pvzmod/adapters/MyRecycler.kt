/*
 * Shows a list of addons as rows with a title, a description, the first image and a like heart.
 * Taps on the image or on the heart are forwarded to OnListClickListener with the model and its
 * row position. The adapter picks Russian or default text per row from AppDar.getLangType. Its
 * list only grows through initList, so clearData must run first to replace the contents.
 */
package com.belroza.pvzmod.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belroza.pvzmod.R
import com.belroza.pvzmod.app.AppDar
import com.belroza.pvzmod.appmodels.AddonModel
import java.io.IOException
import java.io.InputStream

class MyRecycler(
    private val listenerCall: OnListClickListener,
    private var context: Context?
): RecyclerView.Adapter<MyRecycler.ViewHolder>() {

    interface OnListClickListener{
        fun onAddonClick(addonModel: AddonModel, pos: Int)
        fun onLikeClick(addonModel: AddonModel, pos: Int)

    }

    /**
     * The adapter owns this list; initList copies the given elements into it.
     */
    private var addonModelList: MutableList<AddonModel> = ArrayList()

    fun initList(resources: List<AddonModel>?){
        // This call appends and does not replace the list. A null argument throws.
        this.addonModelList.addAll(resources!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.my_recycler_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getLang returns null when context is null, and the !! here then throws, so a context
        // must be set while rows are bound.
        if (getLang()!!){
            holder.titleTV!!.text = addonModelList[position].titleRu
            holder.descTV!!.text = addonModelList[position].descRu

        } else {
            holder.titleTV!!.text = addonModelList[position].titleDef
            holder.descTV!!.text = addonModelList[position].descDef
        }


        // Only the first ImageModel of each addon is used as the row thumbnail.
        holder.imageView!!.setImageDrawable(getImageAsset(position))


        // The heart only mirrors isLiked as it is stored in the model. The adapter never changes
        // that flag itself, so the row redraws only after the data is refreshed or the item is
        // rebound.
        if(addonModelList[position].isLiked){
            holder.likeImageView!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.heart_red))
        } else {
            holder.likeImageView!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.heart_grey))
        }

        initListeners(holder, position)
    }

    private fun getLang(): Boolean?{
        // The comparison ignores case, so "RU" or "Ru" also select the Russian fields.
        return context?.let { AppDar.getLangType(it).equals("ru", ignoreCase = true) }
    }

    private fun getImageAsset(position: Int): Drawable {
        var ims: InputStream? = null
        try {
            // Because of the null-safe chain, a null images list builds the path "mods/null". An
            // empty list throws from get(0), and that exception is not caught here.
            ims = context!!.assets.open("mods/" + addonModelList[position].images?.get(0)?.image)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // load image as Drawable
        return ims.use { Drawable.createFromStream(it, null) }!!
    }


    /**
     * The listeners capture the position from bind time. A callback therefore reports that
     * position and whichever model sits at that index when the click happens.
     */
    private fun initListeners(holder: ViewHolder, position: Int){

        // This listener is replaced by the one set on the same view below, so a like click only
        // calls onLikeClick.
        holder.likeImageView!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                notifyItemChanged(position)
            }
        })

        holder.imageView!!.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                listenerCall.onAddonClick(addonModelList[position], position)
            }
        })

        holder.likeImageView!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                listenerCall.onLikeClick(addonModelList[position], position)
            }
        })





    }

    override fun getItemCount(): Int{
        return addonModelList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var titleTV: TextView? = itemView.findViewById(R.id.itemTitleTV)
        var descTV: TextView? = itemView.findViewById(R.id.itemDescTV)
        var likeImageView: ImageView? = itemView.findViewById(R.id.likeImageView)
        var imageView: ImageView? = itemView.findViewById(R.id.recyckerItemIV)


    }

    /**
     * Empties the list and redraws everything, leaving it ready for a fresh initList.
     */
    fun clearData(){
        addonModelList.clear()
        notifyDataSetChanged()

    }
}
