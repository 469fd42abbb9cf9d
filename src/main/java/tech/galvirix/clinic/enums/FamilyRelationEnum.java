/*
 * Fixed family relations, each pairing a numeric id with a display label, which toString returns,
 * and a gender code; NOSET uses id -1.
 */
package tech.galvirix.clinic.enums;

public enum FamilyRelationEnum {
    MYSELF(0,"本人",2),FATHER(1,"父亲",1),MOTHER(2,"母亲",0),HUSBAND(3,"丈夫",1),WIFE(4,"妻子",0),
    SON(5,"儿子",1),DAUGHTER(6,"女儿",0),OTHER(7,"其他",2),NOSET(-1,"未设置",2);
    public int id;
    public String des;
    public int gender;//1:男，0：女，2：未知
    FamilyRelationEnum(int id, String des, int gender){
        this.id = id;
        this.des = des;
        this.gender = gender;
    }
    @Override
    public String toString() {
        return des;
    }
}
