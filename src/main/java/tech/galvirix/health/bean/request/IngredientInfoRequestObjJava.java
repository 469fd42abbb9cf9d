/*
 * Request for one ingredient's details, keyed by the ingredient id passed to the constructor.
 */
package tech.galvirix.health.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class IngredientInfoRequestObjJava extends MBaseJavaParamsObj {
    public String ingredientsId;//食材ID

    public IngredientInfoRequestObjJava(String ingredientsId) {
        this.ingredientsId = ingredientsId;
    }
}
