/*
 * Vertical index bar that draws letters evenly down its height and reports the letter under the
 * finger while it is dragged. onDraw chooses the letter set (A–Z, with or without a trailing "#")
 * and paints the selected index darker. dispatchTouchEvent maps the touch y to an index in that
 * same array and notifies the listener. It also shows the letter in an optional overlay TextView.
 * The two methods share letterArray and choose, so touch handling needs at least one draw to have
 * happened first.
 */
package tech.galvirix.tim.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import tech.galvirix.tim.R

class TIMSideLetterBarModify : View {

    /**
     * Assigned only in onDraw. The !! uses in dispatchTouchEvent throw if a touch arrives before
     * the first draw.
     */
    private var letterArray :Array<String>? = null
    private var alphabetOnly = false
    private val lettersWithHash = arrayOf<String>(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z",
        "#"
    )
    /**
     * Index of the highlighted letter, or -1 when nothing is selected.
     */
    private var choose = -1
    private val paint = Paint()
    private var showBg = false
    private val alphabetLetters = arrayOf<String>(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z"
    )
    private var onLetterChangedListener: OnLetterChangedListener? = null
    private var overlay: TextView? = null

    interface OnLetterChangedListener{
        fun onLetterChanged(letter:String);
    }

    fun setOverlay(overlay: TextView){
        this.overlay = overlay
    }

    constructor(context: Context):super(context)
    constructor(context: Context,attrs:AttributeSet):super(context, attrs)
    constructor(context: Context,attrs:AttributeSet,defStyle:Int):super(context, attrs, defStyle)

    /**
     * Passing false has no effect. Once the bar is switched to letters only, this method cannot
     * switch it back.
     */
    fun initView(alphabetOnly:Boolean){
        if (alphabetOnly){
            this.alphabetOnly = true
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(alphabetOnly){
            letterArray = alphabetLetters
        }else{
            letterArray = lettersWithHash
        }
        if (showBg){
            // Fully transparent, so showBg does not change what appears.
            canvas.drawColor(0x00000000)
        }

        val height = getHeight()
        val width = getWidth()
        // Uses integer division, so any leftover pixels stay unused at the bottom. For example, a
        // height of 540 with 27 letters gives 20 px per slot.
        val size = height / letterArray!!.size

        for (i in letterArray!!.indices){
            paint.setTextSize(getResources().getDimension(R.dimen.sp_12))
            paint.setColor(getResources().getColor(R.color.color_8C8C8C));
            paint.setAntiAlias(true);
            //当前被选中的字母更改颜色
            if (i ==choose){
                paint.setColor(getResources().getColor(R.color.color_5C5C5C));
            }
            // Centres each letter: half the view width minus half the measured text width.
            val xPos:Float = width / 2 - paint.measureText(letterArray!!.get(i)) / 2
            // The baseline sits at the bottom of slot i. With 20 px slots, "A" is drawn at y = 20
            // and "B" at y = 40.
            val yPos: Float = (size * i + size).toFloat()
            canvas.drawText(letterArray!!.get(i),xPos,yPos,paint)
            // The reset clears size, colour and antialiasing, which is why they are set again at
            // the top of each pass.
            paint.reset();
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action: Int = event.action
        val y :Float = event.y
        val oldChoose = choose
        val listener = onLetterChangedListener
        // Maps y proportionally onto the array. For example, y = 45 on a 540 px bar with 27
        // letters gives 2.25, which becomes 2, the letter "C". toInt truncates toward zero, so y =
        // -10 also gives index 0.
        val index = (y / getHeight() * letterArray!!.size).toInt()

        when (action) {
            // Lifting the finger clears the highlight and hides the overlay, but does not notify
            // the listener.
            MotionEvent.ACTION_UP -> {
                showBg = false
                choose = -1
                invalidate()
                if (overlay != null) {
                    overlay!!.setVisibility(View.GONE); }
            }

            MotionEvent.ACTION_DOWN -> {
                showBg = true
                // Without a listener, choose and the overlay are never updated, so nothing is
                // highlighted.
                if (oldChoose != index && listener != null) {
                    if (index >= 0 && index < letterArray!!.size) {
                        listener.onLetterChanged(letterArray!!.get(index))
                        choose = index
                        invalidate()
                        if (overlay != null) {
                            overlay!!.setVisibility(View.VISIBLE); overlay!!.setText(letterArray!!.get(index));
                        }
                    }
                }
            }

            // The listener fires only when the finger crosses into a different slot, so moves
            // within one letter do not repeat the callback.
            MotionEvent.ACTION_MOVE -> if (oldChoose != index && listener != null) {
                if (index >= 0 && index < letterArray!!.size) {
                    listener.onLetterChanged(letterArray!!.get(index))
                    choose = index
                    invalidate()
                    if (overlay != null) {
                        overlay!!.setVisibility(View.VISIBLE)
                        overlay!!.setText(letterArray!!.get(index))
                    }

                }
            }

        }
        // Every event is consumed here without calling super, so the usual dispatch to
        // onTouchEvent does not happen for this view.
        return true;
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    fun setOnLetterChangedListener(onLetterChangedListener: OnLetterChangedListener){
        this.onLetterChangedListener = onLetterChangedListener
    }

}
