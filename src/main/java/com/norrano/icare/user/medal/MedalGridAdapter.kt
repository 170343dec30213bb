/*
 * Binds medal models into grid cells that show the image, name, count and worn badge, drawing
 * unlit medals in greyscale. Tapping an owned but unlit medal opens MedalDetialActivity with the
 * image's screen position, its scene id and the whole list, and any other tap opens a
 * MedalSingleBottomDialog for that medal. Each bound cell also plays a shrink animation on owned,
 * unlit images whenever it is attached to the window.
 */
package com.norrano.icare.user.medal

import android.app.Activity
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.norrano.icare.base.manager.ImageToolManager
import com.norrano.icare.user.R
import com.norrano.icare.user.bean.MedalModel
import com.norrano.icare.user.medal.animation.AnimationUtil
import com.norrano.icare.user.medal.interfaces.DialogCallBackListener
import com.norrano.icare.user.medal.view.MedalSingleBottomDialog

import java.io.Serializable

class MedalGridAdapter(var activity: Activity,var supportFragmentManager: FragmentManager,var medalListData :List<MedalModel>,var mPosition : Int): RecyclerView.Adapter<MedalGridAdapter.ViewHodler>() {

    var dialogCallBackListener: DialogCallBackListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHodler {
        val view = View.inflate(activity, R.layout.user_medal_gird_item, null)
        return ViewHodler(view)

    }

    override fun getItemCount(): Int {
        return medalListData.size
    }

    override fun onBindViewHolder(holder: ViewHodler, position: Int) {
        val img = holder.itemView.findViewById<ImageView>(R.id.img)
        val nameTxt = holder.itemView.findViewById<TextView>(R.id.nameTxt)
        val countTxt = holder.itemView.findViewById<TextView>(R.id.countTxt)
        val wearTxt = holder.itemView.findViewById<TextView>(R.id.wearTxt)

        val model = medalListData[position]
        ImageToolManager.getInstance().displayImageByImageUrl(img,model.medalUrl,R.drawable.transparent_drawable)
        nameTxt.text = model.rcgSceneName
        // The count badge shows only for two or more, and INVISIBLE rather than GONE keeps its
        // layout space.
        if(model.count>1){
            countTxt.visibility = View.VISIBLE
            countTxt.text = "x"+model.count
        }else{
            countTxt.visibility = View.INVISIBLE
        }
        if("YES" == model.wearing){
            wearTxt.visibility = View.VISIBLE
        }else{
            wearTxt.visibility = View.GONE
        }
        if("NO" == model.lighted){
            // Zero saturation turns the image greyscale. Lit medals clear the filter because a
            // recycled view may still carry one from an earlier bind.
            val saturation = ColorMatrix()
            saturation.setSaturation(0f)
            val colorFilter = ColorMatrixColorFilter(saturation)
            img.colorFilter = colorFilter
        }else{
            img.colorFilter = null
        }


        // This is the same condition the detail screen uses to filter, so the tapped medal is in
        // its list and its scene id selects the starting page there.
        if("NO" == model.lighted && "YES" == model.owned){
            img.setOnClickListener {
                val location = IntArray(2)
                // Top-left pixel of the image on screen, which the detail screen uses as the
                // starting location for the page it opens on.
                it.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                val intent = Intent(activity, MedalDetialActivity::class.java)
                intent.putExtra("x",x)
                intent.putExtra("y",y)
                intent.putExtra("rcgSceneId",model.rcgSceneId.toString())
                // The full, unfiltered list is sent, and the detail screen does its own filtering.
                intent.putExtra("medalData",medalListData as Serializable)
                activity.startActivity(intent)
                // Zero animation resources turn off the default window transition.
                activity.overridePendingTransition(0,0)
            }
        }else{
            img.setOnClickListener {
                var dialog = MedalSingleBottomDialog.Builder()
                    .setMedalModelVal(model)
                    .setPosition(mPosition)
                    .addCallBackData(MedalCallBackData(this))
                    .build()
                dialog.show(supportFragmentManager,"MedalSingleBottomDialog")
            }
        }

        // Drop the attach listener left over from a previous binding of this recycled view
        holder.itemView.apply {
            // The view's tag is expected to hold only this listener, and any other tag value would
            // fail the cast.
            if(tag!=null){
                removeOnAttachStateChangeListener(tag as View.OnAttachStateChangeListener)
            }
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Reads the model captured at this bind, so the check matches the medal the
                    // cell now shows.
                    if(img != null && "NO" == model.lighted && "YES" == model.owned){
                        AnimationUtil.startScaleToSmall(img)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }
            addOnAttachStateChangeListener(listener)
            setTag(listener)
        }

    }

    fun addDialogCallBackListener(dialogCallBackListener: DialogCallBackListener) {
        this.dialogCallBackListener = dialogCallBackListener
    }



    class ViewHodler(item: View): RecyclerView.ViewHolder(item)

}
