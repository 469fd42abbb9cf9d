/*
 * Stores the text and optional font color, size and boldness for four parts named title, content,
 * left button and right button. Each part is set as a whole through its init method and read back
 * one value at a time through its getters. The class validates nothing and fills in no defaults
 * beyond the fields' initial values, so a null color, size or bold flag is handed back to the
 * reader exactly as it was given.
 */
package tech.galvirix.botulib.service

class RemindDialogObj {
    /**
     * Stays null until initTitle is called, so getTitle returns null for a title that was never
     * set.
     */
    private var title: String? = null
    private var titleFontColor: Int? = null
    private var titleFontSize: Float? = null
    private var titleFontIsBold: Boolean? = null
    /**
     * Starts with a non-empty default, and initContent accepts only a non-null String, so
     * getContent never actually returns null despite its String? return type.
     */
    private var content: String = "提示内容不能为空"
    private var contentFontColor: Int? = null
    private var contentFontSize: Float? = null
    private var contentFontIsBold: Boolean? = null
    /**
     * Also non-null from the start and through initLeftBtn, unlike rightBtnDes, which is set only
     * by initRightBtn with a non-null value, so getRightBtnDes returns null exactly when
     * initRightBtn was never called.
     */
    private var leftBtnDes: String = "确定"
    private var leftBtnFontColor: Int? = null
    private var leftBtnFontSize: Float? = null
    private var leftBtnFontIsBold: Boolean? = null
    private var rightBtnDes: String? = null
    private var rightBtnFontColor: Int? = null
    private var rightBtnFontSize: Float? = null
    private var rightBtnFontIsBold: Boolean? = null

    /**
     * All four fields are assigned unconditionally, so passing null for a style clears any value
     * set by an earlier call instead of keeping it; the same holds for the other init methods.
     */
    fun initTitle(title: String, titleFontColor: Int?, titleFontSize: Float?, titleFontIsBold: Boolean?) {
        this.title = title
        this.titleFontColor = titleFontColor
        this.titleFontSize = titleFontSize
        this.titleFontIsBold = titleFontIsBold
    }

    fun getTitle(): String? {
        return title
    }

    fun getTitleFontColor(): Int? {
        return titleFontColor
    }

    fun getTitleFontSize(): Float? {
        return titleFontSize
    }

    fun getTitleFontIsBold(): Boolean? {
        return titleFontIsBold
    }

    fun initContent(content: String, contentFontColor: Int?, contentFontSize: Float?, contentFontIsBold: Boolean?) {
        this.content = content
        this.contentFontColor = contentFontColor
        this.contentFontSize = contentFontSize
        this.contentFontIsBold = contentFontIsBold
    }

    fun getContent(): String? {
        return content
    }

    fun getContentFontColor(): Int? {
        return contentFontColor
    }

    fun getContentFontSize(): Float? {
        return contentFontSize
    }

    fun getContentFontIsBold(): Boolean? {
        return contentFontIsBold
    }

    fun initLeftBtn(leftBtnDes: String, leftBtnFontColor: Int?, leftBtnFontSize: Float?, leftBtnFontIsBold: Boolean?) {
        this.leftBtnDes = leftBtnDes
        this.leftBtnFontColor = leftBtnFontColor
        this.leftBtnFontSize = leftBtnFontSize
        this.leftBtnFontIsBold = leftBtnFontIsBold
    }

    fun getLeftBtnDes(): String? {
        return leftBtnDes
    }

    fun getLeftBtnFontColor(): Int? {
        return leftBtnFontColor
    }

    fun getLeftBtnFontSize(): Float? {
        return leftBtnFontSize
    }

    fun getLeftBtnFontIsBold(): Boolean? {
        return leftBtnFontIsBold
    }

    fun initRightBtn(rightBtnDes: String, rightBtnFontColor: Int?, rightBtnFontSize: Float?, rightBtnFontIsBold: Boolean?) {
        this.rightBtnDes = rightBtnDes
        this.rightBtnFontColor = rightBtnFontColor
        this.rightBtnFontSize = rightBtnFontSize
        this.rightBtnFontIsBold = rightBtnFontIsBold
    }

    fun getRightBtnDes(): String? {
        return rightBtnDes
    }

    fun getRightBtnFontColor(): Int? {
        return rightBtnFontColor
    }

    fun getRightBtnFontSize(): Float? {
        return rightBtnFontSize
    }

    fun getRightBtnFontIsBold(): Boolean? {
        return rightBtnFontIsBold
    }

    /*
     * Java callers pass whole font sizes (16, 18), which Java does not box into a Float.
     */
    fun initTitle(title: String, titleFontColor: Int?, titleFontSize: Int, titleFontIsBold: Boolean?) = initTitle(title, titleFontColor, titleFontSize.toFloat(), titleFontIsBold)
    /**
     * Example: initContent("x", null, 16, true) converts 16 with toFloat and reaches the Float
     * overload, which stores 16.0f in contentFontSize.
     */
    fun initContent(content: String, contentFontColor: Int?, contentFontSize: Int, contentFontIsBold: Boolean?) = initContent(content, contentFontColor, contentFontSize.toFloat(), contentFontIsBold)
    fun initLeftBtn(leftBtnDes: String, leftBtnFontColor: Int?, leftBtnFontSize: Int, leftBtnFontIsBold: Boolean?) = initLeftBtn(leftBtnDes, leftBtnFontColor, leftBtnFontSize.toFloat(), leftBtnFontIsBold)
    fun initRightBtn(rightBtnDes: String, rightBtnFontColor: Int?, rightBtnFontSize: Int, rightBtnFontIsBold: Boolean?) = initRightBtn(rightBtnDes, rightBtnFontColor, rightBtnFontSize.toFloat(), rightBtnFontIsBold)
}
