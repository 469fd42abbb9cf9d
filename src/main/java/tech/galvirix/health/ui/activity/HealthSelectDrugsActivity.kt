/*
 * Lets the user look up a drug by name and pick one to add. On start it posts a request for
 * recommended drugs, and typing or the keyboard search action posts a keyword query. Both replies
 * come back through onSuccess, which tells them apart by the parsed response type. Each reply
 * rebuilds rows inflated from view_textview_select and switches the visibility of the records
 * area, the result list with its scroll container, and the "not found, add it" prompt. Tapping a
 * row or the add button opens HealthAddDrugsAcivity with the chosen name in the "drugsName" extra.
 */
package tech.galvirix.health.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.util.UKeyboardUtil

import kotlinx.android.synthetic.main.health_activity_select_drugs.*

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.botulib.util.MTempActivityUtil
import tech.galvirix.health.R
import tech.galvirix.health.api.BtHealthyApi
import tech.galvirix.health.bean.request.HealthDrugsSelectRequestObj
import tech.galvirix.health.bean.request.HealthMedicatrionRequestObj
import tech.galvirix.health.bean.response.HealthSelectDrugResponseObj
import tech.galvirix.health.bean.response.HealthSelectDrugsTextResonseObj

/**
 * Both network calls pass this activity as the callback, so their results arrive in the onSuccess
 * override below.
 */
class HealthSelectDrugsActivity : MBaseActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.health_activity_select_drugs
    }

    /**
     * The top bar's left button finishes the screen and its right button does nothing. The
     * activity then registers itself with MTempActivityUtil's shared instance.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        findViewById<JniTopBar>(R.id.jni_selectDrugs).setTitle("选择药品")
        findViewById<JniTopBar>(R.id.jni_selectDrugs).setLeftBtnImage(R.mipmap.m_icon_return_black)
        findViewById<JniTopBar>(R.id.jni_selectDrugs).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }
        })
        MTempActivityUtil.getInstance().addActivity(this)
    }

    /**
     * The recommendation request is sent before any listener is attached, so the records list
     * loads without user input.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        requestRecipeData()

        // This handler passes whatever is typed, even an empty string. The not-found branch of
        // onSuccess later sets a replacement listener on the same view that does the same thing.
        findViewById<TextView>(R.id.tv_addDrugs)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(this@HealthSelectDrugsActivity,HealthAddDrugsAcivity::class.java)
                intent.putExtra("drugsName",et_drugsSelect.text.toString())
                startActivity(intent)
            }

        })
        findViewById<EditText>(R.id.et_drugsSelect)!!.addTextChangedListener(object : TextWatcher {
            // Every non-empty edit sends a new query, so typing "abc" posts three requests. Each
            // reply rebuilds the result list. An emptied field only restores the records view and
            // does not reload recommendations, unlike the clear icon.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length>0){
                    iv_textClear.visibility = View.VISIBLE
                    requestSelectData(s.toString())
                }else{
                    iv_textClear.visibility = View.GONE
                    ll_addDrugsLayout!!.visibility = View.GONE
                    ll_drugsSelectList!!.visibility = View.GONE
                    sl_drugsSelectList!!.visibility = View.GONE
                    ll_drugsRecords!!.visibility = View.VISIBLE

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<EditText>(R.id.et_drugsSelect)!!.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled. The text is trimmed, so "  " sends nothing,
                // although the clear icon is still shown. Returning true marks every editor action
                // as consumed.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    var trim : String = et_drugsSelect!!.text.toString().trim()
                    iv_textClear.visibility=View.VISIBLE
                    if (!TextUtils.isEmpty(trim)) {
                        requestSelectData(trim)
                        UKeyboardUtil.getInstance().closeKeyBoard(this@HealthSelectDrugsActivity,et_drugsSelect)
                    }
                }
                return true
            }

        })
        findViewById<ImageView>(R.id.iv_textClear)!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Replacing the text with an empty Editable also fires afterTextChanged with an
                // empty string. That call hides the same views a second time before the
                // recommendations are requested again.
                et_drugsSelect!!.text=Editable.Factory.getInstance().newEditable("")
                iv_textClear.visibility=View.GONE
                ll_addDrugsLayout!!.visibility = View.GONE
                ll_drugsSelectList!!.visibility = View.GONE
                sl_drugsSelectList!!.visibility = View.GONE
                ll_drugsRecords!!.visibility = View.VISIBLE
                requestRecipeData()

            }

        })
    }

    /**
     * The token is appended to the URL and an empty HealthMedicatrionRequestObj is sent as the
     * body. The reply is parsed as HealthSelectDrugResponseObj.
     */
    private fun requestRecipeData(){//用药推荐

        UKtNetRequest.getInstance().post(BtHealthyApi.apiRemindRecipeDrug +MBaseKtParamsObj().token,HealthMedicatrionRequestObj(), HealthSelectDrugResponseObj::class.java,true,this)
    }

    /**
     * The keyword travels in the request body, and the reply is parsed as
     * HealthSelectDrugsTextResonseObj, which routes it to the search branch of onSuccess.
     */
    private fun requestSelectData(name:String){
        UKtNetRequest.getInstance().post(BtHealthyApi.apiDrugQueryByWordsSort+ MBaseKtParamsObj().token, HealthDrugsSelectRequestObj(name),
        HealthSelectDrugsTextResonseObj::class.java,true,this)

    }



    /**
     * Both requests share this callback, and the class of the parsed object decides which branch
     * runs. Any other response type only reaches the base implementation.
     */
    override fun onSuccess(jsonStr: String?, baseParseObj: MBaseParseObj<*>?) {
        super.onSuccess(jsonStr, baseParseObj)
        if (baseParseObj is HealthSelectDrugResponseObj){

            val drugList = baseParseObj.getData()?.drugList
            ll_addDrugsLayout!!.visibility = View.GONE
            ll_drugsSelectList!!.visibility = View.GONE
            sl_drugsSelectList!!.visibility = View.GONE
            ll_drugsRecords!!.visibility = View.VISIBLE
            // A null data object, a null list and an empty list all fall to the else branch, which
            // shows the "no records" text.
            if (drugList!=null && drugList.size>0 ){
                sll_addDrugs.visibility=View.VISIBLE
                tv_nullDrugsRecords.visibility = View.GONE
                // The old rows are cleared before inflating, so repeated recommendation replies do
                // not stack duplicates.
                ll_addDrugsRecords.removeAllViews()
                drugList.forEachIndexed { _, o ->
                    val inflate = LinearLayout.inflate(this, R.layout.view_textview_select, null)
                    val tvLayout = inflate.findViewById<TextView>(R.id.tv_textView)
                    // Each row shows drugName and hands the same drugName to the add screen when
                    // tapped.
                    tvLayout.text = o.drugName
                    tvLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            var intent = Intent(this@HealthSelectDrugsActivity,HealthAddDrugsAcivity::class.java)
                            intent.putExtra("drugsName",o.drugName)
                            startActivity(intent)
                        }

                    })
                    findViewById<LinearLayout>(R.id.ll_addDrugsRecords).addView(inflate)

                }




            }else{
                ll_drugsRecords!!.visibility = View.VISIBLE
                sll_addDrugs.visibility=View.GONE
                tv_nullDrugsRecords.visibility = View.VISIBLE
            }

        }else if (baseParseObj is HealthSelectDrugsTextResonseObj){
            // The search reply's data is used directly as the list of matches.
            val drugList = baseParseObj.getData()
            if (drugList!=null && drugList.size>0 ) {
                ll_drugsSelectList!!.visibility = View.VISIBLE
                sl_drugsSelectList!!.visibility = View.VISIBLE
                ll_addDrugsLayout!!.visibility = View.GONE
                ll_drugsRecords!!.visibility = View.GONE
                // The previous matches are removed first, so only the latest reply's rows remain.
                ll_drugsSelectList.removeAllViews()

                drugList.forEachIndexed { _, o ->
                    val inflate = LinearLayout.inflate(this, R.layout.view_textview_select, null)
                    val tvLayout = inflate.findViewById<TextView>(R.id.tv_textView)
                    // Highlights the typed query inside the drug name. A null goodsName falls back
                    // to the query itself, and the click below passes the same shown name.
                    val shownName = o.goodsName?:et_drugsSelect.text.toString()
                    // The part of the name that matches the current field text is coloured
                    // #FF6532, as produced by matcherSearchTitle.
                    tvLayout.text= MOtherUtil.getInstance().matcherSearchTitle(Color.parseColor("#FF6532"),shownName,et_drugsSelect.text.toString())
                    tvLayout.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            var intent = Intent(this@HealthSelectDrugsActivity,HealthAddDrugsAcivity::class.java)
                            intent.putExtra("drugsName",shownName)
                            startActivity(intent)
                        }

                    })
                    findViewById<LinearLayout>(R.id.ll_drugsSelectList).addView(inflate)

                }
            }else{
                // No matches while the field is empty means the text was cleared after the query
                // went out. In that case the records view is restored and recommendations are
                // fetched again.
                if (et_drugsSelect.text.toString()==""){
                    iv_textClear.visibility=View.GONE
                    ll_addDrugsLayout!!.visibility = View.GONE
                    ll_drugsSelectList!!.visibility = View.GONE
                    sl_drugsSelectList!!.visibility = View.GONE
                    ll_drugsRecords!!.visibility = View.VISIBLE
                    requestRecipeData()
                }else {
                    // With text present and no matches, the prompt quotes the typed text. For
                    // "abc" it reads 没有找到“abc”药品，可以直接添加该药品.
                    ll_drugsSelectList!!.visibility = View.GONE
                    ll_addDrugsLayout!!.visibility = View.VISIBLE
                    ll_drugsRecords!!.visibility = View.GONE
                    tv_selectResults.text = "没有找到“${et_drugsSelect.text}”药品，可以直接添加该药品"
                    // This replaces the listener set in initEvent. It reads the field when tapped,
                    // not when the reply arrived.
                    tv_addDrugs!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            var intent =
                                Intent(this@HealthSelectDrugsActivity, HealthAddDrugsAcivity::class.java)
                            intent.putExtra("drugsName", et_drugsSelect.text.toString())
                            startActivity(intent)
                        }

                    })
                }

            }



        }


    }

    /**
     * The keyboard is closed only after super.onBackPressed, which normally has already started
     * finishing the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        UKeyboardUtil.getInstance().closeKeyBoard(this,et_drugsSelect)

    }

}
