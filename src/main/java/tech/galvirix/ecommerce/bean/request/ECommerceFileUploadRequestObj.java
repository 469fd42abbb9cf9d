/*
 * Upload parameters for up to three files. The class extends UBaseParamsObj, not the e-commerce
 * base, so it has no method or accesstoken field. userId, uuId and member_id are read from
 * MUserManager when the object is created.
 */
package tech.galvirix.ecommerce.bean.request;

import android.text.TextUtils;

import com.android.baselib.net.bean.UBaseParamsObj;

import java.io.File;
import java.io.Serializable;

import tech.galvirix.botulib.util.MUserManager;

public class ECommerceFileUploadRequestObj extends UBaseParamsObj implements Serializable {

    public String userId = MUserManager.Companion.getInstance().getUserId();
    public String uuId = MUserManager.Companion.getInstance().getUuId();
    public String token = "YOUR_UPLOAD_TOKEN";
    public String member_id = MUserManager.Companion.getInstance().getUserIdForShop();
    public File file0;
    public File file1;
    public File file2;

    /**
     * Chains to the three-path constructor with nulls, so only file0 can be set.
     */
    public ECommerceFileUploadRequestObj(String file0Path) {
        this(file0Path, null);
    }

    public ECommerceFileUploadRequestObj(String file0Path, String file1Path) {
        this(file0Path, file1Path, null);
    }

    public ECommerceFileUploadRequestObj(String file0Path, String file1Path, String file2Path) {
        // TextUtils.isEmpty is true for null and for "", so a missing path gives a null File. new
        // File does not touch the disk, so no existence check happens here. For example, ("a.jpg")
        // yields file0 = a.jpg and file1 = file2 = null.
        file0 = TextUtils.isEmpty(file0Path) ? null : new File(file0Path);
        file1 = TextUtils.isEmpty(file1Path) ? null : new File(file1Path);
        file2 = TextUtils.isEmpty(file2Path) ? null : new File(file2Path);
    }

}
