/*
 * Holds one family member's profile, with enums such as gender, relation and blood type kept as
 * int codes. It implements Serializable, so it can be placed in an Intent extra or Bundle.
 */
package tech.galvirix.clinic.bean.other;

import android.text.TextUtils;

import java.io.Serializable;

public class FamilyUserObj implements Serializable {

    public String photo;
    public String idNumber;
    public int marriage;
    public String weight;
    public int fertility;
    public String memberId;
    public int bloodType;
    public String nickname;
    public int relation;
    public String thumbnail;
    public long birthday;
    public String phone;
    public String height;
    public String username;
    public String ownPhone;
    public int gender;


    /**
     * Falls back to nickname when username is null or empty. Username "" with nickname "Mom" gives
     * "Mom"; if both are missing, the nickname is returned as is, possibly null.
     */
    @Override
    public String toString() {
        return TextUtils.isEmpty(username)?nickname:username;
    }
}
