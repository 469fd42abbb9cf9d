/*
 * Displays one product evaluation: star rating with a text label, up to three review images,
 * product title, spec and thumbnail, review text and an optional merchant reply. initView reads an
 * id and a cached list object from the saved-state bundle, sizes the three image views as squares
 * and draws the cached object at once. initData asks the server for the detail only when the id is
 * non-empty. The response callbacks then replace the shared obj, redraw, and toggle the empty or
 * no-network overlay. The image click handlers read obj when tapped, so they see whatever object
 * was loaded last.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UScreenUtil

import java.io.Serializable

import per.wsj.library.AndRatingBar

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.MNoNetOrDataView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopEvaluateDetailObj
import tech.galvirix.eshop.bean.other.EShopEvaluateListObj
import tech.galvirix.eshop.bean.request.EShopEvaluateDetailParamsObj

class EShopEvaluateDetailActivity : EShopBaseActivity() {
    /**
     * Id sent in the detail request; when it is null or empty, no request is made.
     */
    private var estimateId: String? = null
    /**
     * Evaluation currently shown. It is set from the bundle and replaced by onSuccess, and both
     * the click handlers and the overlay logic read it.
     */
    private var obj: EShopEvaluateListObj? = null
    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_evaluate_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Both values come from savedInstanceState. When the bundle is null, both stay null and
        // setData(null) hides the three review images.
        estimateId = savedInstanceState?.getString("M_ID")
        obj = savedInstanceState?.getSerializable("M_OBJ") as EShopEvaluateListObj?
        //图片宽度为(屏幕宽度-72dp)/3
        var imageWidth: Int = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(72f)) / 3
        //图片ViewLP
        var ivEnvalueFirstLP = findViewById<UImageView>(R.id.iv_envalueFirst)?.layoutParams
        var ivEnvalueSencondLP = findViewById<UImageView>(R.id.iv_envalueSencond)?.layoutParams
        var ivEnvalueThirdLP = findViewById<UImageView>(R.id.iv_envalueThird)?.layoutParams
        //设置图片宽高
        ivEnvalueFirstLP?.width = imageWidth
        // Width and height are equal, so each image is square. For example, a 1080px screen at
        // density 3 gives 72dp = 216px, so (1080 - 216) / 3 = 288px per side.
        ivEnvalueFirstLP?.height = imageWidth
        // The params are assigned back so the view lays itself out again with the new size. If the
        // view is missing, the safe calls skip it.
        findViewById<UImageView>(R.id.iv_envalueFirst)?.layoutParams = ivEnvalueFirstLP
        ivEnvalueSencondLP?.width = imageWidth
        ivEnvalueSencondLP?.height = imageWidth
        findViewById<UImageView>(R.id.iv_envalueSencond)?.layoutParams = ivEnvalueSencondLP
        ivEnvalueThirdLP?.width = imageWidth
        ivEnvalueThirdLP?.height = imageWidth
        findViewById<UImageView>(R.id.iv_envalueThird)?.layoutParams = ivEnvalueThirdLP
        // Draws the cached object before any network result arrives.
        setData(obj);
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        findViewById<JniTopBar>(R.id.v_eShopEvaluateDetailJTB).setTitle("评价详情")
        findViewById<JniTopBar>(R.id.v_eShopEvaluateDetailJTB).setWhetherShowDividerView(false)
        // The left button closes the screen; the right button does nothing.
        findViewById<JniTopBar>(R.id.v_eShopEvaluateDetailJTB).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
        // Listeners are set once and read obj at click time, not when they are set.
        setEnValueImageViewClick();
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Without an id the screen keeps what initView drew, and neither overlay is ever shown.
        if (!TextUtils.isEmpty(estimateId)) {
            queryEvaluateDetail()
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Only EShopEvaluateDetailObj responses are handled; other types are ignored.
        when (mBaseParseObj) {
            is EShopEvaluateDetailObj -> {
                // obj must be replaced before initNoDataOrNoNetView(true), which checks obj. If
                // data is null, the images are hidden and the empty-data view appears.
                obj = mBaseParseObj.data
                setData(obj);
                initNoDataOrNoNetView(true)
            }
        }
    }

    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        // On failure the no-network view appears only when nothing was loaded. Content that is
        // already shown stays.
        initNoDataOrNoNetView(false)
    }

    private fun queryEvaluateDetail() {
        var obj: EShopEvaluateDetailParamsObj = EShopEvaluateDetailParamsObj()
        obj.estimateId = estimateId
        // The token is appended to the endpoint URL, and the parameter object carries the id. The
        // result comes back through onSuccess or onFailed on this activity.
        UKtNetRequest.getInstance().post(EShopApi.apiGoodsEvaluateDetail + MBaseKtParamsObj().token, obj, EShopEvaluateDetailObj::class.java, true, this)
    }

    private fun setData(obj: EShopEvaluateListObj?) {
        if (obj == null) {
            setImageView(null, findViewById(R.id.iv_envalueFirst))
            setImageView(null, findViewById(R.id.iv_envalueSencond))
            setImageView(null, findViewById(R.id.iv_envalueThird))
        } else {
            var envalueImg1: String? = null
            var envalueImg2: String? = null
            var envalueImg3: String? = null
            // A null list also enters this block, but then imageSize is null and no branch
            // matches. So a null or empty list leaves all three URLs null.
            if ((obj?.fileList == null) || (obj?.fileList?.size ?: 0 > 0)) {
                var imageSize = obj?.fileList?.size
                // Example: 4 files take the last branch and use indices 0 to 2. With 2 files, the
                // third URL stays null.
                when {
                    imageSize == 1 -> envalueImg1 = obj.fileList?.get(0)
                    imageSize == 2 -> {
                        envalueImg1 = obj.fileList?.get(0)
                        envalueImg2 = obj.fileList?.get(1)
                    }
                    (imageSize ?: 0) >= 3 -> {
                        envalueImg1 = obj.fileList?.get(0)
                        envalueImg2 = obj.fileList?.get(1)
                        envalueImg3 = obj.fileList?.get(2)
                    }
                }
            }
            // With the flag false, a null URL sets the view to GONE. The INVISIBLE argument on the
            // next two calls has no effect on that path.
            setImageView(envalueImg1, findViewById(R.id.iv_envalueFirst));
            setImageView(envalueImg2, findViewById(R.id.iv_envalueSencond), false, View.INVISIBLE);
            setImageView(envalueImg3, findViewById(R.id.iv_envalueThird), false, View.INVISIBLE);
            findViewById<TextView>(R.id.spec_title).text = obj?.title
            if (null != obj.spec){
                // Spec text is formatted by specToMap. When spec is null, the previous text stays.
                findViewById<TextView>(R.id.spec_content).text = MOtherUtil.getInstance().specToMap(obj.spec!!)
            }

            if ((obj.content).isNullOrEmpty()){
                findViewById<TextView>(R.id.envalue_content).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.envalue_content).text = obj.content
                findViewById<TextView>(R.id.envalue_content).visibility = View.VISIBLE
            }

            // star must be non-null here, or the !! throws.
            findViewById<AndRatingBar>(R.id.rb_star).setRating(obj?.star!!.toFloat())
            // The label for 5 is also the default, so a star value outside 1 to 5, such as 0,
            // shows it too.
            var evaluateValueDes: String = "非常好";
            when (obj?.star) {
                1 -> {
                    evaluateValueDes = "非常差"
                }
                2 -> {
                    evaluateValueDes = "差"
                }
                3 -> {
                    evaluateValueDes = "一般"
                }
                4 -> {
                    evaluateValueDes = "好"
                }
                5 -> {
                    evaluateValueDes = "非常好"
                }
            }
            findViewById<TextView>(R.id.evaluateValueDes).text = evaluateValueDes
            var goodPic = obj?.smallPic
            // The thumbnail is always loaded, using the placeholder when the URL is empty. Its
            // visibility is set to 0, which is View.VISIBLE.
            setImageView(goodPic, findViewById(R.id.iv_goodPic), true);

            // The bold prefix is HTML, and replyContent is appended unescaped, so any markup in
            // the reply is rendered too.
            if ((null != obj.replyContent) && obj.replyContent?.isNotEmpty()!!) {
                findViewById<TextView>(R.id.replyContent).visibility = View.VISIBLE
                var sb: StringBuilder =
                    StringBuilder("<font color='#212121'><strong>商家回复：</strong></font>")
                sb.append(obj.replyContent)
                var source: Spanned
                // API 24 and above take the mode-flag overload; older versions use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    source = Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY)
                } else {
                    source = Html.fromHtml(sb.toString())
                }
                findViewById<TextView>(R.id.replyContent).text = source
            }else{
                findViewById<TextView>(R.id.replyContent).visibility = View.GONE
                // The divider above the reply is hidden along with it.
                findViewById<TextView>(R.id.line1).visibility = View.GONE
            }
        }
    }

    private fun setEnValueImageViewClick() {
        // Each handler passes the whole file list plus its own index (0, 1 or 2) to the image
        // viewer. A list of fewer than three items still opens at the tapped index.
        findViewById<UImageView>(R.id.iv_envalueFirst).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                System.out.print(obj)
                var intent: Intent = Intent(this@EShopEvaluateDetailActivity, EShopImageDisplayActivity::class.java);
                intent.putExtra("UrlsLogo", obj?.fileList!! as Serializable)
                intent.putExtra("CurrentPositionLogo", 0)
                startActivity(intent)
            }
        })
        findViewById<UImageView>(R.id.iv_envalueSencond).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent: Intent = Intent(this@EShopEvaluateDetailActivity, EShopImageDisplayActivity::class.java);
                intent.putExtra("UrlsLogo", obj?.fileList!! as Serializable)
                intent.putExtra("CurrentPositionLogo", 1)
                startActivity(intent);
            }
        })
        findViewById<UImageView>(R.id.iv_envalueThird).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var intent: Intent = Intent(this@EShopEvaluateDetailActivity, EShopImageDisplayActivity::class.java);
                intent.putExtra("UrlsLogo", obj?.fileList!! as Serializable)
                intent.putExtra("CurrentPositionLogo", 2)
                startActivity(intent)
            }
        })
    }
    /*    无数据/无网 布局
    *
    * isNoData  是否 是无数据*/
    private fun initNoDataOrNoNetView(isNoData: Boolean) {
        // true follows a successful response: with no object the empty-data view replaces the
        // scroll view, otherwise the overlay is hidden. false follows a failure and acts only when
        // obj is null. Neither branch shows the scroll view again.
        if (isNoData) {
            if (obj == null) {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.mainScrollView)?.visibility = View.GONE
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.initNoDataView(
                    132f,
                    R.mipmap.m_icon_no_data_list_of_1,
                    R.string.m_string_no_data_des
                )
            } else {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.GONE
            }
        } else {
            if (obj == null) {
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.mainScrollView)?.visibility = View.GONE
                findViewById<MNoNetOrDataView>(R.id.view_mnndv_noNetOrData)?.initNoNetView(
                    132f,
                    R.mipmap.m_icon_no_net_of_1,
                    R.string.m_string_no_net_des
                )
            }
        }
    }

    /**
     * An empty URL is passed to the loader as "" so it falls back to the placeholder. With the
     * flag true, the image always loads and the given visibility applies. With the flag false,
     * visibility follows whether the URL is empty, and only visible views load.
     */
    fun setImageView(url: String?, imgView: ImageView, isControlvisibility: Boolean = false, visibility: Int = 0) {
        var actualUrl = url
        if (TextUtils.isEmpty(url)) {
            actualUrl = ""
        }
        if (isControlvisibility) {
            UImage.getInstance().load(this@EShopEvaluateDetailActivity, actualUrl, R.mipmap.icon_default_1_1, imgView)
            imgView.setVisibility(visibility)
        } else {
            imgView.setVisibility(if (TextUtils.isEmpty(url)) View.GONE else View.VISIBLE)
            if (imgView.visibility == View.VISIBLE) {
                UImage.getInstance().load(this@EShopEvaluateDetailActivity, actualUrl, R.mipmap.icon_default_1_1, imgView)
            }
        }
    }
}
