/*
 * Person an inquiry can be made for, with a short display form.
 */
package tech.galvirix.aiinquiry.bean;

import android.text.TextUtils;

import java.util.Locale;

public class InquiryUserObj {

    public String id;
    public String createDate;
    public String userId;
    public String name;
    public String gender;
    public int age;

    public InquiryUserObj() {
    }

    public InquiryUserObj(String name, String gender, int age) {
        this.name = name;
        this.gender = gender;
        this.age = age;
    }

    @Override
    public String toString() {
        // An empty or null name gives the fixed label 都不是. Otherwise it shows the name, then
        // gender (only "0" maps to 女; anything else, null included, maps to 男), then age. For
        // example, name A, gender "0", age 30 gives "A 女 30岁".
        return TextUtils.isEmpty(name) ? "都不是" : String.format(Locale.CHINA, "%s %s %s岁", name,
                TextUtils.equals("0", gender) ? "女" : "男", age);
    }
}
