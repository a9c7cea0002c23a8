/*
 * Shows a saved image named by the "imagePath" intent extra. It loads the image into the preview
 * with Glide, shows the path as text, and passes the path as a URI to a share list together with
 * parallel label, icon and color arrays. onClick either goes back, restarts at Dashboard as a
 * fresh task, calls into the helper for the rating card, or opens a full-screen dialog that loads
 * the same path as a bitmap through ImageViewTarget.
 */
package com.alrezo.quotesandstatus.Activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.alrezo.quotesandstatus.MainActivity
import com.truelove.romanticquotes.statusfree.R
import listeners.DialogCloseListener
import listeners.RatingClickListener
import adapters.ShareOptionsAdapter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class SavedPreviewActivity : MainActivity(), View.OnClickListener {
    /**
     * activity and context both refer to this instance.
     */
    val activity = this@SavedPreviewActivity
    val context = this@SavedPreviewActivity
    var imagePath: String? = null

    lateinit var previewImage: ImageView
    /**
     * shareLabels, shareIcons and shareColors are read by index together, so they must keep the
     * same length and order. For example, index 2 pairs "Whatsapp" with whatsapp_icon and
     * whatsapp_color.
     */
    val shareLabels = arrayOf(
        "Other",
        "Instagram",
        "Whatsapp",
        "Facebook",
        "Messenger",
        "Twitter",
        "Mail"
    )
    val shareIcons = intArrayOf(
        R.drawable.share_icon_wh,
        R.drawable.instagram_icon,
        R.drawable.whatsapp_icon,
        R.drawable.fb_icon,
        R.drawable.messenger_icon,
        R.drawable.twitter_icon,
        R.drawable.gmail_icon
    )
    /**
     * Entry 1 is a drawable resource while the others are color resources, so the adapter receives
     * both kinds of id in this array.
     */
    val shareColors = intArrayOf(
        R.color.Dark_Slate_Grey,
        R.drawable.instagram_bg,
        R.color.whatsapp_color,
        R.color.facebook_color,
        R.color.messenger_color,
        R.color.twitter_color,
        R.color.gmail_color
    )

    companion object {
        const val NO_FLAGS: Int = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_preview)
        imagePath = intent.getStringExtra("imagePath")

        val shareOptions=findViewById<RecyclerView>(R.id.rv_shareOptions)

        previewImage =
            findViewById<ImageView>(R.id.imageView)
        val cv_ratingBtn = findViewById<MaterialCardView>(R.id.cv_ratingBtn)
        val tv_image_path = findViewById<TextView>(R.id.tv_image_path)
        val rl_show_iv = findViewById<RelativeLayout>(R.id.rl_show_iv)
        // Without the extra, the preview image and the path text keep their layout defaults.
        if (imagePath != null) {
            println("iiiiiiiiiiiiiiiiiiiirt1-=$imagePath")
            Glide.with(context).load(imagePath).into(previewImage)
            tv_image_path.text = imagePath
        }
        val btn_edit = findViewById<MaterialButton>(R.id.btn_edit)
        val btn_finish = findViewById<MaterialButton>(R.id.btn_finish)
        btn_edit.setOnClickListener(this)
        btn_finish.setOnClickListener(this)
        rl_show_iv.setOnClickListener(this)
        cv_ratingBtn.setOnClickListener(this)


        // Without the "imagePath" extra the share options get no URI.
        shareOptions.adapter=ShareOptionsAdapter(activity,shareLabels,shareIcons,shareColors, imagePath?.let { Uri.parse(it) })

        findViewById<View>(R.id.ratingBtn).setOnClickListener(RatingClickListener(this))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_edit -> {
                onBackPressed()
            }
            R.id.btn_finish -> {
                val intent = Intent(activity, Dashboard::class.java)
                // CLEAR_TASK together with NEW_TASK empties the current task, so Dashboard starts
                // as its only activity; finish() also ends this one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
            R.id.cv_ratingBtn -> {
                val helper = com.zipoapps.premiumhelper.e_2.a_2.a()
                helper.o.f(supportFragmentManager,-1,null,null)
            }
            R.id.rl_show_iv -> {
                val dialog = Dialog(v.context)
                dialog.setContentView(R.layout.dialog_layout_img_preview)
                dialog.setCanceledOnTouchOutside(true)
                // MATCH_PARENT in both directions, together with the black background, makes the
                // dialog cover the whole screen.
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                dialog.window!!.setBackgroundDrawableResource(android.R.color.black)
                val close: ImageView = dialog.findViewById(R.id.close_btn_sq_iv)
                val zoomView: ImageView = dialog.findViewById(R.id.iv_zoomable)

                close.setOnClickListener(DialogCloseListener(dialog))
                // asBitmap makes Glide deliver a decoded Bitmap, which is the type ImageViewTarget
                // expects.
                val request: RequestBuilder<Bitmap> =
                    Glide.with(context).asBitmap()
                request.load(imagePath).into(ImageViewTarget(zoomView))
                dialog.show()
            }
        }
    }

    // Puts the loaded bitmap into the full-screen preview
    class ImageViewTarget(private val zoomView: ImageView) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            zoomView.setImageBitmap(resource)
        }

        /**
         * Nothing happens when Glide clears the load, so the view is left as it is.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
