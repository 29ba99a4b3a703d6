/*
 * Feeds a RecyclerView grid of cloud pictures, drawing each item as a square thumbnail with an
 * optional date label. Binding sizes the cell from the screen width and loads the thumbnail with
 * Picasso. It sets the date label's visibility from the picture itself or from the first picture
 * in its row of four. Tapping a picture hands it to the ClickPicCallback as a one-item list.
 */
package com.dralatro.smartwatch.cloudgallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.cloudgallery.bean.CloudPic
import com.squareup.picasso.Picasso
import java.util.ArrayList
import org.xutils.common.util.DensityUtil

class GalleryAdapter(val context: Context, val picData: List<CloudPic>, val callback: ClickPicCallback): RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cloud_gallery_grid, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return picData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pic = picData[position]
        // The cell is a quarter of the screen width minus 25, used for both sides, and Picasso
        // resizes to the same size; a screen width of 1080 gives 270 - 25 = 245.
        val width = DensityUtil.getScreenWidth() / 4 - 20 - 5
        (holder.imgView.layoutParams as LinearLayout.LayoutParams).let {
            it.width = width
            it.height = width
            holder.imgView.layoutParams = it
        }
        // Without a big thumbnail URL, the image is INVISIBLE so it keeps its grid slot, and the
        // date label is removed.
        if (pic.bigthumbnailURL.isNullOrEmpty()) {
            holder.imgView.visibility = View.INVISIBLE
            holder.dateView.visibility = View.GONE
        } else {
            holder.imgView.visibility = View.VISIBLE
            holder.dateView!!.text = pic.updateTime
            Picasso.get().load(pic.thumbnailURL).resize(width, width).placeholder(R.drawable.pic_holder_loading).error(R.drawable.pic_holder_loading).into(holder.imgView)
            // 判断是否显示日期
            if (pic.showDate) {
                holder.dateView.visibility = View.VISIBLE
            } else {
                // For a picture without its own date, positions 1 to 3 in a row of four look back
                // to the row's first item, picData[position - position % 4]. If that item shows a
                // date, this label is INVISIBLE so the cell keeps the same height as the dated
                // one; otherwise it is GONE. For example, position 6 gives 2 and checks
                // picData[4].
                when(position % 4) {
                    3 -> {
                        val hidePic = picData[position - 3]
                        if (hidePic.showDate) {
                            holder.dateView.visibility = View.INVISIBLE
                        } else {
                            holder.dateView.visibility = View.GONE
                        }
                    }
                    2 -> {
                        val hidePic = picData[position - 2]
                        if (hidePic.showDate) {
                            holder.dateView.visibility = View.INVISIBLE
                        } else {
                            holder.dateView.visibility = View.GONE
                        }
                    }
                    1 -> {
                        val hidePic = picData[position - 1]
                        if (hidePic.showDate) {
                            holder.dateView.visibility = View.INVISIBLE
                        } else {
                            holder.dateView.visibility = View.GONE
                        }
                    }
                    else -> {
                        holder.dateView.visibility = View.GONE
                    }
                }
            }

            // The big-image view receives only this picture, at index 0, not the whole list.
            holder.imgView.setOnClickListener {
                val showList = ArrayList<CloudPic>()
                showList.add(pic)
                callback.showBigImgList(0, showList)
            }
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var imgView = itemView.findViewById<ImageView>(R.id.img)!!
        var dateView = itemView.findViewById<TextView>(R.id.date_view)!!
    }

    interface ClickPicCallback {
        /**
         * position is the index into picList of the picture to show first.
         */
        fun showBigImgList(position: Int, picList: MutableList<CloudPic>)
    }
}
