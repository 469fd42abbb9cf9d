/*
 * Response type whose payload, through MBaseParseObj, is a CreateRongTokenObj.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.CreateRongTokenObj;

public class CreateRongTokenParseObj extends MBaseParseObj<CreateRongTokenObj> {
}
