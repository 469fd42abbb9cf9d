/*
 * Builds the message objects for the AI consultation chat. Question messages ask for gender, age,
 * who is being consulted about, or pregnancy. Answer messages turn the user's raw choice into
 * typed fields plus display text in extDes. Each builder makes a new AiInquiryObj with a direction
 * and an inquiryType, then attaches a payload to its inquiryObj field. Calls share no state beyond
 * the lazily created single instance. getProbability separately formats an integer read as tenths
 * of a percent.
 */
package tech.galvirix.aiinquiry.service;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.aiinquiry.bean.InquiryUserObj;
import tech.galvirix.aiinquiry.bean.inquiry.AiInquiryObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.GenderType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.InquiryDirectType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.InquiryType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.PregnancyType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.UserDataQuestionType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquirySymptomAnswerObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquirySymptomObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryUserAnswerObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryUserQuestionObj;

/**
 * Description: inquiry消息数据生成工具类
 */
public class InquiryDataOperate {

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static InquiryDataOperate mInstance;

    /**
     * Private, so instances come only through getInstance.
     */
    private InquiryDataOperate() {
    }

    public static InquiryDataOperate getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a thread
        // that waited on the lock from creating a second one.
        if (mInstance == null) {
            synchronized (InquiryDataOperate.class) {
                if (mInstance == null) {
                    mInstance = new InquiryDataOperate();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取性别消息
     *
     * @return
     */
    public AiInquiryObj getGenderQuestion() {

        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_QUESTION);

        // Question messages are tagged as user-data messages, and the payload's
        // userDataQuestionType says which item is asked for.
        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_USER;

        InquiryUserQuestionObj userQuestionObj = new InquiryUserQuestionObj();

        userQuestionObj.extDes = "请选择您的性别";
        // extDes carries the prompt text, while the enum value says which kind of answer is
        // expected.
        userQuestionObj.userDataQuestionType = UserDataQuestionType.USER_DATA_GENDER;

        inquiryObj.inquiryObj = userQuestionObj;

        return inquiryObj;
    }

    /**
     * 创建用户年龄消息
     *
     * @return
     */
    public AiInquiryObj getAgeQuestion() {

        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_QUESTION);

        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_USER;

        InquiryUserQuestionObj userQuestionObj = new InquiryUserQuestionObj();

        userQuestionObj.extDes = "请选择您的年龄";
        userQuestionObj.userDataQuestionType = UserDataQuestionType.USER_DATA_AGE;

        inquiryObj.inquiryObj = userQuestionObj;

        return inquiryObj;
    }

    /**
     * 创建咨询人员消息
     *
     * @return
     */
    public AiInquiryObj getUserSelectQuestion() {

        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_QUESTION);

        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_USER;

        InquiryUserQuestionObj userQuestionObj = new InquiryUserQuestionObj();

        userQuestionObj.extDes = "请选择咨询对象";
        // USER_DATA_USER_SELECT asks to pick a saved person; its answer comes from
        // getUserSelectAnswer.
        userQuestionObj.userDataQuestionType = UserDataQuestionType.USER_DATA_USER_SELECT;

        inquiryObj.inquiryObj = userQuestionObj;

        return inquiryObj;
    }

    /**
     * 创建怀孕信息消息
     *
     * @return
     */
    public AiInquiryObj getPregnancyQuestion() {

        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_QUESTION);

        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_USER;

        InquiryUserQuestionObj userQuestionObj = new InquiryUserQuestionObj();

        userQuestionObj.extDes = "请选择是否怀孕";
        userQuestionObj.userDataQuestionType = UserDataQuestionType.USER_DATA_PREGNANCY;

        inquiryObj.inquiryObj = userQuestionObj;

        return inquiryObj;
    }

    /**
     * @param gender 0女1男
     * @return
     */
    public AiInquiryObj getGenderAnswer(String gender) {

        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_ANSWER);

        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_USER;

        InquiryUserAnswerObj userAnswerObj = new InquiryUserAnswerObj();
        // Only "女" or "0" gives female; any other value, including null, empty or "1", falls
        // through to male.
        userAnswerObj.gender = (TextUtils.equals("女", gender) || TextUtils.equals("0", gender)) ? GenderType.GENDER_NV : GenderType.GENDER_NAN;
        // extDes keeps the raw input unchanged, so "0" stays "0" rather than becoming "女".
        userAnswerObj.extDes = gender;

        inquiryObj.inquiryObj = userAnswerObj;

        return inquiryObj;
    }

    /**
     * @param age 年龄数（周岁）
     * @return
     */
    public AiInquiryObj getAgeAnswer(String age) {

        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_ANSWER);

        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_USER;

        InquiryUserAnswerObj userAnswerObj = new InquiryUserAnswerObj();
        // Display text gets a "岁" suffix unless it already has one: null or empty gives "0岁", "25"
        // gives "25岁", and "25岁" stays as is.
        userAnswerObj.extDes = TextUtils.isEmpty(age) ? "0岁" : age.contains("岁") ? age : age + "岁";

        try {
            // When "岁" appears anywhere, the last character is dropped before parsing, so "25岁"
            // becomes "25" and then 25.
            userAnswerObj.age = TextUtils.isEmpty(age) ? 0 : Integer.valueOf(age.contains("岁") ? age.substring(0, age.length() - 1) : age);
        } catch (Exception e) {
            // Non-numeric text such as "abc", or a number too large for int, ends here with age 0,
            // while extDes still reads "abc岁".
            userAnswerObj.age = 0;
        }

        inquiryObj.inquiryObj = userAnswerObj;

        return inquiryObj;
    }

    /**
     * @param pregnancyState 是否怀孕
     * @return
     */
    public AiInquiryObj getPregnancyAnswer(String pregnancyState) {

        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_ANSWER);

        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_USER;

        InquiryUserAnswerObj userAnswerObj = new InquiryUserAnswerObj();
        userAnswerObj.extDes = pregnancyState;
        // Only "是" or "1" marks pregnancy; any other value, null included, gives PREGNANCY_NO.
        userAnswerObj.pregnancy_flag = (TextUtils.equals("是", pregnancyState) || TextUtils.equals("1", pregnancyState)) ? PregnancyType.PREGNANCY_YES : PregnancyType.PREGNANCY_NO;

        inquiryObj.inquiryObj = userAnswerObj;

        return inquiryObj;
    }

    /**
     * 创建用户选择消息
     * @param inquiryUserObj
     * @return
     */
    public AiInquiryObj getUserSelectAnswer(InquiryUserObj inquiryUserObj) {

        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_ANSWER);

        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_USER;

        InquiryUserAnswerObj userAnswerObj = new InquiryUserAnswerObj();
        // A null person means none of the listed people was chosen. The fields are blanked, gender
        // is left null, and the bubble reads "都不是".
        if (inquiryUserObj == null) {
            userAnswerObj.id = "";
            userAnswerObj.gender = null;
            userAnswerObj.age = 0;
            userAnswerObj.name = "";
            userAnswerObj.extDes = "都不是";

        } else{
            userAnswerObj.id = inquiryUserObj.id;
            // Same gender mapping as getGenderAnswer, applied to the saved person's gender string.
            userAnswerObj.gender = (TextUtils.equals("女", inquiryUserObj.gender) || TextUtils.equals("0", inquiryUserObj.gender)) ? GenderType.GENDER_NV : GenderType.GENDER_NAN;
            userAnswerObj.age = inquiryUserObj.age;
            userAnswerObj.name = inquiryUserObj.name;
            // The display is built from the fields just set: name "A", gender "0" and age 30 give
            // "A 女 30岁". A null name prints as "null".
            userAnswerObj.extDes = String.format(Locale.CHINA, "%s %s %s岁", userAnswerObj.name, userAnswerObj.gender == GenderType.GENDER_NV ? "女" : "男", userAnswerObj.age);
        }

        inquiryObj.inquiryObj = userAnswerObj;

        return inquiryObj;
    }

    /**
     * 生成InquirySymptomAnswerObj
     *
     * @param inquirySymptomObjs
     */
    public AiInquiryObj getInquirySymptomsAnswer(ArrayList<InquirySymptomObj> inquirySymptomObjs) {
        AiInquiryObj inquiryObj = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_ANSWER);

        // Symptom answers use their own inquiryType, unlike the user-data answers above.
        inquiryObj.inquiryType = InquiryType.INQUIRYTYPE_SYMPTOMS_SELECT;

        // The payload is built from the list as passed, which may be null or empty.
        InquirySymptomAnswerObj symptomAnswerObj = new InquirySymptomAnswerObj(inquirySymptomObjs);

        StringBuilder stringBuffer = new StringBuilder();
        if (inquirySymptomObjs != null && !inquirySymptomObjs.isEmpty()) {
            // Each symptom name is appended with a trailing "、" separator.
            for (InquirySymptomObj symptomObj : inquirySymptomObjs) {
                stringBuffer.append(symptomObj.symptom_name + "、");
            }
        }

        // The final separator is cut off, so ["头痛", "发热"] gives "头痛、发热". A null or empty list
        // leaves the builder empty and gives "".
        symptomAnswerObj.extDes = stringBuffer.length() == 0 ? "" : stringBuffer.substring(0, stringBuffer.length() - 1);

        inquiryObj.inquiryObj = symptomAnswerObj;

        return inquiryObj;
    }

    /**
     * 将后台返回的diseaseProbability转换成页面显示的概率值
     * @param diseaseProbability
     * @return
     */
    public String getProbability(int diseaseProbability) {
        String probability = "";
        // With a nonzero last digit, the value is split into whole and tenths parts: 123 gives
        // "12.3%" and 120 gives "12%". A negative input such as -5 has remainder -5, which is not
        // above 0, so it takes the else branch: -5/10 is 0, giving "0%".
        if (diseaseProbability % 10 > 0) {
            probability = diseaseProbability / 10 + "." + diseaseProbability % 10 + "%";
        } else {
            probability = diseaseProbability / 10 + "%";
        }
        return probability;
    }
}
