/*
 * Builds the medicine-advice request by wrapping the disease list in a ParamObj and serialising it
 * to JSON as the param string.
 */
package tech.galvirix.aiinquiry.bean.request;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.aiinquiry.bean.DiseaseForAdviceObj;

/**
 * 药品方案 请求参数
 */
public class AdviceMedicineRequestObjJava extends AiInquityJsonRequestObjJava {

    public AdviceMedicineRequestObjJava(String type, String requestCode, ArrayList<DiseaseForAdviceObj> diagnosisForAdviceObjs) {
        // The empty param given to super is replaced on the next line by the serialised ParamObj.
        super(type, requestCode, "");
        param = UJsonUtil.parseObj2Json(new ParamObj(diagnosisForAdviceObjs));
    }

    public class ParamObj {
        public ParamObj(List<DiseaseForAdviceObj> disease) {
            this.disease = disease;
        }

        List<DiseaseForAdviceObj> disease;
    }
}
