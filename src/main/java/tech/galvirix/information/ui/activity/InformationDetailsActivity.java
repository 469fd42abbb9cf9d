/*
 * Shows one news article and lets the user share it. initData reads the article id from the intent
 * and, if it is not empty, posts the query; onSuccess keeps the returned bean in newsDetailedInfo
 * and fills the title, author, time and HTML body. The top bar's right button builds share data
 * from that same bean, so sharing does nothing until a successful response has arrived. onDestroy
 * empties and destroys the web view before the base class cleans up.
 */
package tech.galvirix.information.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UTimeUtil;

import tech.galvirix.botulib.api.MApiConfig;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.lib.share.MobShareInfoObj;
import tech.galvirix.botulib.lib.share.MobShareOperate;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.BCWebView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.information.R;
import tech.galvirix.information.api.InformationApi;
import tech.galvirix.information.bean.other.ArticleSelectByIdBean;
import tech.galvirix.information.bean.request.ArticleSelectByIdRequestObjJava;
import tech.galvirix.information.bean.response.ArticleSelectByIdResponseObj;

/**
 *
 *
 * @describe 资讯详情页
 */
public class InformationDetailsActivity extends MBaseActivity {

    /**
     * Intent extra key under which callers pass the article id.
     */
    public static final String NewsIdLogo = "NewsIdLogo";

    private JniTopBar layout_nada_top_bar;
    private BCWebView wv_nada_news_details;
    private ImageView iv_nada_news_collect;

    private TextView wv_nada_news_title, wv_nada_news_release_author, wv_nada_news_release_time;

    /**
     * Null until onSuccess runs, and reset to null when a response carries no data.
     */
    private ArticleSelectByIdBean newsDetailedInfo;
    private String newsId;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_infomation_details;
    }

    @Override
    protected void initView(Bundle mBundle) {
        super.initView(mBundle);

        layout_nada_top_bar.setLeftBtnImage(R.mipmap.m_icon_return_black);
        layout_nada_top_bar.setRightBtnImage(R.mipmap.m_icon_share_black);
    }

    @Override
    protected void initData(Bundle data) {
        super.initData(data);

        try {
            // A missing extra yields null and an exception yields an empty string; the isEmpty
            // check below skips the request in both cases.
            newsId = getIntent().getStringExtra(NewsIdLogo);
        } catch (Exception e){
            ULog.INSTANCE.e(e.getMessage(),e);
            newsId = "";
        }

        if (!TextUtils.isEmpty(newsId)) {
            articleselectById();
        }
    }

    @Override
    protected void initEvent(Bundle data) {
        super.initEvent(data);

        layout_nada_top_bar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

                if (newsDetailedInfo != null) {
                    MobShareInfoObj mobShareInfoObj = new MobShareInfoObj();

                    String h5Address = newsDetailedInfo.getH5Address();
                    // Example: with an empty h5Address and id "42", the link is the base H5
                    // address followed by "42".
                    mobShareInfoObj.setWebUrl(TextUtils.isEmpty(h5Address) ?
                            MApiConfig.INSTANCE.getBaseApiH5()+newsDetailedInfo.getId() : h5Address);

                    // The title and image are set only when present, while the description is
                    // always empty.
                    if(!TextUtils.isEmpty(newsDetailedInfo.getArticleTitle()))
                        mobShareInfoObj.setTitle(newsDetailedInfo.getArticleTitle());
                    mobShareInfoObj.setDescription("");
                    if(!TextUtils.isEmpty(newsDetailedInfo.getArticleImage())) {
                        mobShareInfoObj.setImgUrl(newsDetailedInfo.getArticleImage());
                    }
                    mobShareInfoObj.setShareSource("伯图全景-医疗");
                    ULog.INSTANCE.e("===分享数据===" + mobShareInfoObj.toString());
                    MobShareOperate.Companion.getInstance().showShareOperate(mobShareInfoObj,InformationDetailsActivity.this);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        destructionWebView();
        super.onDestroy();
    }

    private void destructionWebView() {
        // After teardown the field is set to null, so a second call does nothing.
        if (null != wv_nada_news_details) {
            try {
                // Replaces the page with empty HTML and clears its history before the view is
                // detached and destroyed; it is detached first because the cast parent is used to
                // remove it.
                wv_nada_news_details.loadDataWithBaseURL(null, "", "text/html",
                        "utf-8", null);
                wv_nada_news_details.clearHistory();

                ((ViewGroup) wv_nada_news_details.getParent()).removeView(wv_nada_news_details);
                wv_nada_news_details.destroy();
                wv_nada_news_details = null;
            } catch (Exception e){
                ULog.INSTANCE.e(e.getMessage(),e);
            }
        }
    }

    /**
     * 根据资讯id获取资讯详情信息
     */
    private void articleselectById() {
        // The response comes back asynchronously to onSuccess, because this activity is passed as
        // the callback.
        ArticleSelectByIdRequestObjJava articleSelectByIdRequestObjJava = new ArticleSelectByIdRequestObjJava();
        articleSelectByIdRequestObjJava.setArticleId(newsId);
        UNetRequest.getInstance().post(InformationApi.INSTANCE.getApiQueryArticleInfo(), articleSelectByIdRequestObjJava,
                ArticleSelectByIdResponseObj.class, true, this);
    }

    @Override
    protected void onSuccess(String result, MBaseParseObj<?> obj) {
        super.onSuccess(result, obj);
        // The callback is shared by all requests of this activity, so only the article response is
        // handled here.
        if (obj instanceof ArticleSelectByIdResponseObj) {
            ArticleSelectByIdResponseObj dataObj = (ArticleSelectByIdResponseObj) obj;
            ArticleSelectByIdBean data = dataObj.getData();
            newsDetailedInfo = data;
            if (null != data) {
                try {

                    // Empty title or author leaves the layout's existing text in place.
                    if (!TextUtils.isEmpty(data.getArticleTitle())) {
                        wv_nada_news_title.setText(newsDetailedInfo.getArticleTitle());
                    }

                    if (!TextUtils.isEmpty(newsDetailedInfo.getAuthorName())) {
                        wv_nada_news_release_author.setText(newsDetailedInfo.getAuthorName());
                    }

                    if (!TextUtils.isEmpty(newsDetailedInfo.getPublishTime())) {
                        wv_nada_news_release_time.setVisibility(View.VISIBLE);
                        // A non-numeric time throws here, and the catch below then skips loading
                        // the article body.
                        String timeStr = UTimeUtil.getTimeStr(Long.valueOf(newsDetailedInfo.getPublishTime()), "yyyy-MM-dd HH:mm");
                        wv_nada_news_release_time.setText(timeStr);
                    } else {
                        wv_nada_news_release_time.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(newsDetailedInfo.getArticleContent())) {
                        // The body is loaded with a null base URL as UTF-8 HTML.
                        wv_nada_news_details.loadDataWithBaseURL(null, newsDetailedInfo.getArticleContent(), "text/html",
                                "utf-8", null);
                    }
                } catch (Exception e){
                    ULog.INSTANCE.e(e.getMessage(),e);
                }
            }
        }
    }
}
