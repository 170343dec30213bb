/*
 * Builds the display settings for an image-group home decoration from a LayoutResp. It has two
 * overridden hooks. inflateDefaultProperty applies fixed paddings, size, corner radius, spacing,
 * component code and style mode, chosen by the response's template code. pickCustomized copies the
 * poster URL, the inner picture size and an optional spacing value, and turns each child layout
 * into a nested spec of this same class. Both hooks write space, so for that field whichever hook
 * runs later decides the final value.
 */
package com.minofen.welfaremall.home.decoration.spec

import com.norrano.icare.signal.utils.ResourceUtils
import com.minofen.welfaremall.R
import com.minofen.welfaremall.api.response.LayoutResp
import org.json.JSONObject

class ImageGroupDecorationSpec : BaseDecorationSpec() {

    /**
     * Set by initByType to "card", "tile", "left" or "right"; it stays empty when the template
     * code matches no branch.
     */
    var styleMode: String = ""

    var posterUrl: String = ""

    var imgId: Int = -1

    /**
     * Children are specs of this same class. When the response has no body, this list holds this
     * spec itself, so any code that descends into items must not recurse into an entry that is the
     * spec it came from.
     */
    var items: MutableList<ImageGroupDecorationSpec> = mutableListOf()

    /**
     * A dimension value read through ResourceUtils by several templates. It may later be replaced
     * by the "space" key of the layout extras.
     */
    var space: Int = 0

    /**
     * Copied unconditionally from the response in pickCustomized, so any earlier value is always
     * overwritten.
     */
    var innerPicWidth: Int = 0

    var innerPicHeight: Int = 0

    /**
     * Only the template code of layoutResp influences the defaults applied here.
     */
    override fun inflateDefaultProperty(layoutResp: LayoutResp) {
        this.initByType(layoutResp)
    }

    /**
     * layoutExtra may be null. In that case only the spacing override is skipped and every other
     * field is still filled.
     */
    override fun pickCustomized(layoutResp: LayoutResp, layoutExtra: JSONObject?) {
        // A null poster URL is stored as an empty string, so the field is never null.
        posterUrl = layoutResp.posterUrl ?: ""
        // Clearing first keeps repeated calls from appending a second copy of the children.
        items.clear()
        if (layoutResp.body.isNullOrEmpty()) {
            // Without child layouts this spec is shown as its own single item
            items.add(this)
        } else {
            layoutResp.body?.forEach { resp ->
                val spec = ImageGroupDecorationSpec()
                spec.parse(resp)
                items.add(spec)
            }
        }
        // optInt falls back to the current value when the key is missing or not numeric. A null
        // layoutExtra also keeps it. For example, TMPL_3 with no "space" key keeps the 9dp default
        // if initByType already ran, while {"space": 20} sets 20.
        space = layoutExtra?.optInt("space", space) ?: space
        innerPicWidth = layoutResp.decorInnerPicWidth
        innerPicHeight = layoutResp.decorInnerPicHeight
    }

    // Default paddings, size and style for each template code
    private fun initByType(layoutResp: LayoutResp) {
        // An unmatched template code falls into the empty else branch and leaves every field as it
        // was. Paddings are stored as strings, which is why the dimension values are converted
        // with toString, while cornerRadius and space stay integers.
        when (layoutResp.templateCode) {
            "TMPL_1" -> {
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                cornerRadius = ResourceUtils.getDimens(R.dimen.signal_12dp)
                // Width and height together give the aspect ratio. Here 375 by 120 is about 3.1 to
                // 1. This is the only template using the "card" style.
                width = 375
                height = 120
                styleMode = "card"
                code = "BannerComponent"
            }
            "TMPL_2" -> {
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                cornerRadius = ResourceUtils.getDimens(R.dimen.signal_12dp)
                width = 375
                height = 60
                styleMode = "tile"
                code = "ImageComponent"
            }
            "TMPL_3" -> {
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                // TMPL_3 and TMPL_IMAGE_RIGHT set identical values except for styleMode, "left"
                // versus "right", and both also set space.
                width = 375
                height = 180
                code = "ImageComponent"
                styleMode = "left"
                space = ResourceUtils.getDimens(R.dimen.signal_9dp)
                cornerRadius = ResourceUtils.getDimens(R.dimen.signal_12dp)
            }
            "TMPL_4" -> {
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                width = 355
                height = 70
                code = "ImageComponent"
                styleMode = "tile"
                space = ResourceUtils.getDimens(R.dimen.signal_9dp)
                cornerRadius = ResourceUtils.getDimens(R.dimen.signal_12dp)
            }
            "TMPL_5" -> {
                // TMPL_5 and TMPL_6 produce identical settings. TMPL_22 matches them but sets no
                // cornerRadius.
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                width = 355
                height = 85
                code = "ImageComponent"
                styleMode = "tile"
                space = ResourceUtils.getDimens(R.dimen.signal_9dp)
                cornerRadius = ResourceUtils.getDimens(R.dimen.signal_12dp)
            }
            "TMPL_6" -> {
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                width = 355
                height = 85
                code = "ImageComponent"
                styleMode = "tile"
                space = ResourceUtils.getDimens(R.dimen.signal_9dp)
                cornerRadius = ResourceUtils.getDimens(R.dimen.signal_12dp)
            }
            "Space" -> {
                // Zero padding at 375 by 10 gives a thin full-width strip. TMPL_14 is the same
                // size but also sets a background colour.
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 10
                code = "ImageComponent"
                styleMode = "tile"
            }
            "TMPL_IMAGE_RIGHT" -> {
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                width = 375
                height = 180
                code = "ImageComponent"
                styleMode = "right"
                space = ResourceUtils.getDimens(R.dimen.signal_9dp)
                cornerRadius = ResourceUtils.getDimens(R.dimen.signal_12dp)
            }
            "SELECTED_BANNER" -> {
                // Unlike TMPL_1, this banner template uses no padding and sets no corner radius,
                // so whatever cornerRadius already holds is kept.
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 140
                code = "BannerComponent"
                styleMode = "tile"
            }
            "TMPL_22" -> {
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                width = 355
                height = 85
                space = ResourceUtils.getDimens(R.dimen.signal_9dp)
                code = "ImageComponent"
                styleMode = "tile"
            }
            "TMPL_10" -> {
                // TMPL_10 to TMPL_16 all use zero padding, a 375 width and the "tile" style. They
                // differ only in height, and TMPL_14 adds a background colour.
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 86
                code = "ImageComponent"
                styleMode = "tile"
            }
            "TMPL_11" -> {
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 40
                code = "ImageComponent"
                styleMode = "tile"
            }
            "TMPL_12" -> {
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 121
                code = "ImageComponent"
                styleMode = "tile"
            }
            "TMPL_13" -> {
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 131
                code = "ImageComponent"
                styleMode = "tile"
            }
            "TMPL_14" -> {
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 10
                // This is the only branch that sets backgroundColor.
                backgroundColor = "#ECF0F2"
                code = "ImageComponent"
                styleMode = "tile"
            }
            "TMPL_15" -> {
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 186
                code = "ImageComponent"
                styleMode = "tile"
            }
            "TMPL_16" -> {
                paddingTop = "0"
                paddingRight = "0"
                paddingBottom = "0"
                paddingLeft = "0"
                width = 375
                height = 175
                code = "ImageComponent"
                styleMode = "tile"
            }
            "ENTITY_ADAPT" -> {
                // ENTITY_ADAPT sets no width, height or cornerRadius, so those keep their existing
                // values and only the paddings, code and style are applied.
                paddingTop = "0"
                paddingRight = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                paddingBottom = ResourceUtils.getDimens(R.dimen.signal_9dp).toString()
                paddingLeft = ResourceUtils.getDimens(R.dimen.signal_12dp).toString()
                code = "ImageComponent"
                styleMode = "tile"
            }
            else -> {}
        }
    }
}
