package tech.galvirix.mine.bean;

public class InterrogationDetailBean {

    /**
     * commentTimeout : false
     * doctorImage : IMG20200323170448.png
     * orderStatus : 1
     * orderId : d1fe271a13e4454c900cef1e512750a1
     * medicalHistoryId : 5b6f7b06be9d4e8cb0c1c869c76b3567
     * patientName : 测试01
     * department : 儿科
     * chatCountDown : 100876
     * orderNum : 970384939393
     * productName : 儿科咨询
     * discountPrice : 20.00
     * illnessImage : []
     * doctorTitle : 主治
     * createTime : 1585121948000
     * isComment : false
     * payType :
     * payTime : 0
     * productPrice : 20.00
     * recipeId : 59fdf30fe6bbe138b79e57b15f20eefd
     * countDown : 90424
     * firstQuery : 新型冠状病毒疫苗研究获得可喜成果
     * doctorId : 3acd99f63ad9435bb7cb3e0c8ebde682
     * patientAge : 23
     * patientSex : 男
     * doctorName : 医生03
     * actualPay : 20.00
     */
    public boolean commentTimeout;
    public String doctorImage;
    public String orderStatus;
    public String orderId;
    public String medicalHistoryId;
    public String patientName;
    public String department;
    /**
     * chatCountDown is an int here and a long in InterrogationBean.
     */
    public int chatCountDown;
    public String orderNum;
    public String productName;
    /**
     * Prices arrive as text like 20.00 and are held as double, so 20.00 reads back as 20.0.
     */
    public double discountPrice;
    /**
     * Object, because the sample sends an empty array [].
     */
    public Object illnessImage;
    public String doctorTitle;
    public long createTime;
    public boolean isComment;
    public String payType;
    public long payTime;
    public String shopName;
    public double productPrice;
    public String recipeId;
    public int countDown;
    public String firstQuery;
    public String doctorId;
    public String illnessDesc;
    /**
     * patientAge is an int here but a String in InterrogationBean.
     */
    public int patientAge;
    public String patientSex;
    public String doctorName;
    public double actualPay;

}
