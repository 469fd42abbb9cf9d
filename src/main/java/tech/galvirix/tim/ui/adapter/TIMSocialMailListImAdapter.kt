/*
 * Binds contact rows for a list where each row may show a letter header, an avatar, a name, a
 * secondary name and a state button. For each row, convert takes the first character of that row's
 * sortLetters and finds the first entry in the adapter data whose uppercased sortLetters start
 * with the same character. The header is shown only on that first row, so the data is expected to
 * be grouped by sortLetters. Clicks on the state button are reported through
 * OnFriendStateItemClickListener, and setDataSource re-binds rows that match a given userId
 * without replacing the list.
 */
package tech.galvirix.tim.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.baselib.image.UImage
import com.android.baselib.ui.view.UImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.tim.R
import tech.galvirix.tim.db.table.ContactsInfoTable

class TIMSocialMailListImAdapter : BaseQuickAdapter<ContactsInfoTable, BaseViewHolder> {

    /**
     * Set only by the context constructor and used as the context for avatar loading, while text
     * colors come from the base adapter's mContext.
     */
    private var context: Context? = null

    constructor(layoutId: Int, data: ArrayList<ContactsInfoTable>) : super(layoutId, data)

    /**
     * Uses the module's own contact row layout, so every view id read in convert must exist in
     * that layout.
     */
    constructor(context: Context, data: ArrayList<ContactsInfoTable>) : this(R.layout.tim_item_social_mail_list_item_im, data) {
        this.context = context
    }

    var itemClickListener : OnFriendStateItemClickListener? = null

    fun setOnFriendStateItemClickListener(itemClickListener : OnFriendStateItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun convert(ksHelper: BaseViewHolder?, item: ContactsInfoTable?) {
        val layoutPosition = ksHelper?.layoutPosition
        val select_tv = ksHelper?.getView<TextView>(R.id.tv_asmli_sirnsl_header)
        val avatar_iv = ksHelper?.getView<UImageView>(R.id.lv_asmli_adapter_head_img)
        val name_tv = ksHelper?.getView<TextView>(R.id.tv_asmli_adapter_name)
        val userCode_tv = ksHelper?.getView<TextView>(R.id.tv_asmli_adapter_nick_name)
        val agree_tv = ksHelper?.getView<TextView>(R.id.tv_asmli_adapter_agree)


        //获取你的名字选择的拼音首字母
        val select = getSectionForPosition(layoutPosition, data)
        // Worked example: if sortLetters are A, A, B, row 0 finds index 0 and shows its header,
        // row 1 also finds 0 and hides its header, and row 2 finds 2 and shows B. A row with null
        // sortLetters gets -1 and never shows a header.
        val positionForSelection = if (select == null) -1 else getPositionForSection(select.code, data)

        if (layoutPosition == null || layoutPosition != positionForSelection) {
            select_tv?.setVisibility(View.GONE)
        } else {
            select_tv?.setVisibility(View.VISIBLE)
            select_tv?.setText(item?.sortLetters)
        }

        //head
        item?.smallImg?.let { UImage.getInstance().load(context, it, R.mipmap.m_icon_user_avatar, avatar_iv) }
        //联系人名称
        if (!TextUtils.isEmpty(item?.name) && name_tv != null) {
            name_tv.text = item?.name
        } else {
            // An empty string is set explicitly so that a recycled row does not keep a previous
            // contact's name.
            name_tv?.text = ""
        }
        //UserCode
        if (!TextUtils.isEmpty(item?.petName) && !"null".equals(item?.petName)) {
            userCode_tv?.text = item?.petName
        } else {
            if (!TextUtils.isEmpty(item?.nikeName) && userCode_tv != null) {
                userCode_tv.text = item?.nikeName
            } else {
                userCode_tv?.text = ""
            }
        }

        //判断是否为自己
        if (TextUtils.equals(item?.phone, MUserManager.getInstance().getUserPhone())) {
            agree_tv?.setVisibility(View.GONE)
        } else {
            agree_tv?.setVisibility(View.VISIBLE)
        }

        //状态
        when (item?.state) {
            "1" -> {
                agree_tv?.setText("添加")
                agree_tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF8A41))
                agree_tv?.setBackgroundResource(R.drawable.tim_shape_corners_2_solid_fff_stroke_1_ff8a41)
            }
            "2" -> {
                agree_tv?.setText("邀请")
                agree_tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_66B8F7))
                agree_tv?.setBackgroundResource(R.drawable.tim_shape_corners_2_solid_fff_stroke_1_66b8f7)
            }
            "3" -> {
                agree_tv?.setText("已添加")
                agree_tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                agree_tv?.setBackgroundResource(R.drawable.tim_shape_corners_2_solid_fff_stroke_1_fff)
                agree_tv?.setClickable(false)
            }
        }

           // 回调
        agree_tv?.setOnClickListener( object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Passes the item and the layout position that were captured when this row was
                // bound.
                itemClickListener?.setOnriendStateItemClickListener(item, layoutPosition)
            }
        })
        // setOnClickListener makes a view clickable again, so state 3 has to be made unclickable
        // after the listener is attached.
        if (item?.state == "3") agree_tv?.setClickable(false)
    }

    fun getSectionForPosition(position: Int?, data: List<ContactsInfoTable>): Char? {
        // Requires a non-null, in-range position. Unlike getPositionForSection, this takes the
        // first character without uppercasing it.
        return data[position!!].sortLetters?.first()
    }

    /**
     * Does a linear scan and returns the index of the first entry whose uppercased sortLetters
     * start with the character whose code equals section. Returns -1 when data is null or nothing
     * matches.
     */
    fun getPositionForSection(section: Int, data: List<ContactsInfoTable>?): Int {
        if (data != null) {
            for (i in data.indices) {
                val sortStr = data[i].sortLetters?.uppercase(Locale.getDefault())
                val firstChar = sortStr?.first()
                if (firstChar != null && firstChar.code == section) {
                    return i
                }
            }
        }
        return -1
    }

    interface OnFriendStateItemClickListener{
        fun setOnriendStateItemClickListener(contactsBean: ContactsInfoTable?, position: Int?)
    }

    //更新部分信息
    fun setDataSource (data: ContactsInfoTable?) {
        // This only sends change notifications, so rows are re-bound from the objects already held
        // in mData. Every index with an equal userId is refreshed, and a null argument matches
        // entries whose userId is null.
        mData?.withIndex()!!.forEach { (index: Int, contact: ContactsInfoTable) ->
            if (TextUtils.equals(data?.userId, contact?.userId)) {
                this.notifyItemChanged(index)
            }
        }
    }
}
