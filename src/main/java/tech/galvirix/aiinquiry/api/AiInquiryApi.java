/*
 * Holds the inquiry feature's endpoint URLs as interface constants. Each is built once, when the
 * interface is initialised, by joining a base address from MApiConfig.INSTANCE with a relative
 * path. Most paths use the health-service base, the pharmacy and nearby-clinic lookups use the
 * mall-shops base, and the quick-inquiry check uses the mall-order base. Callers only read these
 * strings; nothing here sends a request.
 */
package tech.galvirix.aiinquiry.api;

import java.util.Locale;

import tech.galvirix.botulib.api.MApiConfig;

public interface AiInquiryApi {

    /**
     * The %s%s format joins base and path with no separator, and every path starts with "api/", so
     * the base value itself must end with a slash for the URL to be well formed.
     */
    String API_GETUNIQUECODE = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InteractiveKafka/static/getUniqueCode"
    );

    String API_QUERYAFFILIATEDPERSONS = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InterrogationPeople/queryAffiliatedPersons"
    );

    String API_SEND = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InteractiveKafka/send"
    );

    String API_SAVE_INQUIRY_RECORD = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InterrogationRecord/add"
    );

    String API_QUERYINTERROGATIONRECORD = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InterrogationRecord/queryInterrogationRecord"
    );

    String API_QUERYONELEVE = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InteractiveKafka/queryOneLevelPart"
    );

    String API_QUERYSYMPTOMSBYPARAM = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InteractiveKafka/querySymptomsByparam"
    );

    String API_QUERYSYMPTOMSBYNAME = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InteractiveKafka/querySymptomsByName"
    );

    String INTERROGATION = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InterrogationFeedback/add"
    );

    /**
     * Uses the shops base rather than the health base used by its neighbours.
     */
    String API_ADVICE_PHARMACY = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeMallShops(),
            "api/shops/queryDistanceShops"
    );

    String API_ADVICE_MEDICINE = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InteractiveKafka/static/query"
    );

    String API_INTERROGATIONRECORDDELETE = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeHealthHealth(),
            "api/InterrogationRecord/deleteByIds"
    );

    /**
     * This one is plain concatenation with a literal slash, not String.format. The %s placeholder
     * stays in the string for the caller to fill, so formatting it with id 42 gives a URL ending
     * in diseaseIntroduce?disease_id=42.
     */
    String API_WEBVIEWDISEASE = MApiConfig.INSTANCE.getBaseApiH5() + "/diseaseIntroduce?disease_id=%s";

    String API_NEARBYCLINIC = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeMallShops(),
            "api/shops/findNearbyMedical"
    );

    /**
     * This is the only endpoint on the mall-order base.
     */
    String API_LIFE_MALL_ORDER_ALIN = String.format(Locale.CHINA, "%s%s",
            MApiConfig.INSTANCE.getLifeMallOrderV100(),
            "api/order/inquiry/canQuickInquiry"
    );
}
