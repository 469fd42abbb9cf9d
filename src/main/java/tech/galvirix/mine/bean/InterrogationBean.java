package tech.galvirix.mine.bean;

public class InterrogationBean {


    /**
     * doctorTitle : 主治
     * recipeId : 1b73c0af86124c238629db813d40cce6
     * patientId : 4574974a79024429bb2af4d8cd7b444d
     * medicalHistoryId : d1fe271a13e4454c900cef1e512750a1
     * patientName : 测试01
     * doctorName : 医生03
     * patientAge : 23
     * patientSex : 男
     * orderId : 54fa69392b61489191cd7836383cf979
     * orderTime : 1234567
     * department : 儿科
     * countDown : 180488
     * orderStatus : 1
     * chatCountDown : 147032
     * doctorImage : IMG20200323170448.png
     */
    public long chatCountDown;
    public String company;
    /**
     * countDown is an int while chatCountDown is a long, though both carry values like 180488.
     */
    public int countDown;
    public String department;
    public String doctorImage;
    public String doctorName;
    public String doctorTitle;
    public String medicalHistoryId;
    public String orderId;
    /**
     * orderStatus is compared as text, and the sample sends 1.
     */
    public String orderStatus;
    public long orderTime;
    /**
     * patientAge is a String here but an int in InterrogationDetailBean.
     */
    public String patientAge;
    public String patientId;
    public String patientName;
    public String patientSex;
    public String recipeId;

}
