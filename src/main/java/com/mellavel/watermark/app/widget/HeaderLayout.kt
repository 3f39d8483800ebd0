/*
 * Inflates the shared header layout into itself and reads the HeaderLayout attributes once, in
 * init, to set the title, its colour, the back view and the right-hand action. Afterwards only the
 * title and click listeners change; the right image and text are made visible only when their
 * attribute is given.
 */
package com.mellavel.watermark.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.mellavel.watermark.app.R

/**
 * A screen's header: back on the left, the title, and a text or image action on the right, from
 * the attributes center_text, center_textcolor, head_back, left_image, right_image, right_text.
 */
open class HeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val left: ImageView
    private val title: TextView
    private val rightImage: ImageView
    private val rightText: TextView

    init {
        // attachToRoot true puts the inflated views directly under this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.common_header_layout, this, true)
        left = findViewById(R.id.titleLeftView)
        title = findViewById(R.id.titleCenterView)
        rightImage = findViewById(R.id.titleRightView)
        rightText = findViewById(R.id.header_htv_righttext)
        val a = context.obtainStyledAttributes(attrs, R.styleable.HeaderLayout)
        title.text = a.getString(R.styleable.HeaderLayout_center_text)
        // The colour is set only when the attribute is present, so the 0 default is never applied
        // and the layout's own colour stays.
        if (a.hasValue(R.styleable.HeaderLayout_center_textcolor)) {
            title.setTextColor(a.getColor(R.styleable.HeaderLayout_center_textcolor, 0))
        }
        left.visibility = if (a.getBoolean(R.styleable.HeaderLayout_head_back, true)) View.VISIBLE else View.GONE
        // A resource id of 0 means the attribute is absent, so the layout's default image is kept.
        a.getResourceId(R.styleable.HeaderLayout_left_image, 0).takeIf { it != 0 }?.let { left.setImageResource(it) }
        a.getResourceId(R.styleable.HeaderLayout_right_image, 0).takeIf { it != 0 }?.let {
            rightImage.setImageResource(it)
            rightImage.visibility = View.VISIBLE
        }
        a.getString(R.styleable.HeaderLayout_right_text)?.let {
            rightText.text = it
            rightText.visibility = View.VISIBLE
        }
        a.recycle()
    }

    fun setTitle(text: CharSequence?) {
        title.text = text
    }

    fun getTitle(): CharSequence = title.text

    fun setOnLeftImageViewClickListener(listener: View.OnClickListener?) = left.setOnClickListener(listener)

    /**
     * Both right-hand views get the same listener, so tapping either the image or the text does
     * the same thing.
     */
    fun setOnRightImageViewClickListener(listener: View.OnClickListener?) {
        rightImage.setOnClickListener(listener)
        rightText.setOnClickListener(listener)
    }
}
