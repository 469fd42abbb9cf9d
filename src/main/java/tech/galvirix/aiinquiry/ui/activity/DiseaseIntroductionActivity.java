/*
 * Shows a disease introduction page in a web view and offers a jump to the advice list for that
 * disease. The disease id and name arrive as M_ID and M_DES. The id is formatted into the
 * API_WEBVIEWDISEASE address, and onStart is called as loading begins. MyWebView calls onEnd when
 * the page finishes. The drug button passes the same id and name on as a one-item
 * DiseaseForAdviceObj list with M_TAG 0.
 */
package tech.galvirix.aiinquiry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.DiseaseForAdviceObj;
import tech.galvirix.aiinquiry.ui.AiInquiryBaseActivity;
import tech.galvirix.botulib.ui.view.other.BCWebView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

/**
 * 疾病介绍
 */

public class DiseaseIntroductionActivity extends AiInquiryBaseActivity {
    private JniTopBar jb_diseaseInfoTitle;
    private BCWebView wb_introduction;
    private TextView tv_toDrug;
    private String mDiseaseId = "";
    private String mDiseaseName = "";
    @Override
    protected int onLayoutResID() {
        return R.layout.activity_disease_introduction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mDiseaseId = getIntent().getStringExtra("M_ID");
        mDiseaseName = getIntent().getStringExtra("M_DES");
        // The disease id fills the placeholder in API_WEBVIEWDISEASE to build the page address.
        String url = String.format(Locale.CHINA,AiInquiryApi.API_WEBVIEWDISEASE,mDiseaseId);
        wb_introduction.loadUrl(url);
        // Starts the progress display that onPageFinished in MyWebView closes with onEnd.
        onStart("");
        wb_introduction.setWebViewClient(new MyWebView());
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jb_diseaseInfoTitle.setTitle("疾病介绍");
        jb_diseaseInfoTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jb_diseaseInfoTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        tv_toDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advice list receives a single entry built from this screen's disease id and
                // name.
                ArrayList<DiseaseForAdviceObj> objs = new ArrayList<>();
                objs.add(new DiseaseForAdviceObj(mDiseaseId,mDiseaseName));
                Intent intent = new Intent(DiseaseIntroductionActivity.this,AiInquiryAdviceListActivity.class);
                // This screen always sends M_TAG 0.
                intent.putExtra("M_TAG", 0);
                intent.putParcelableArrayListExtra("M_OBJS", objs);
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps the default URL handling and only ends the progress started in initView once a page
     * finishes.
     */
    public class MyWebView extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            onEnd("");
        }

    }
}
