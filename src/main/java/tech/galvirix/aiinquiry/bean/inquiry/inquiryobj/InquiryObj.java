package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

/**
 * Ai问诊基类Obj<br/>
 * 所有返回内容-问题-答案的基类
 */
public  class InquiryObj {

    /**扩展描述*/
    public String extDes;
}
