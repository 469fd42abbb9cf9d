/*
 * Profile update parameters: user id, nickname, and large and small image paths; the sample passes
 * local file paths for both images.
 */
package tech.galvirix.mine.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class UpdateMyInfoParamObjJava extends MBaseJavaParamsObj {

    /**
     * id : bf873fc7563741eabace34c5415fd527
     * largeImg : /storage/emulated/0/DCIM/crop/1583928987563.jpg
     * nickName : 1
     * smallImg : /storage/emulated/0/DCIM/crop/1583928987563.jpg
     */

    public String id;
    public String largeImg;
    public String nickName;
    public String smallImg;

}
