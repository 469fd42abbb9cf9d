/*
 * Response type whose payload, through MBaseParseObj, is a List of PhysiatryProjectObj entries.
 */
package tech.galvirix.clinic.bean.response;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.clinic.bean.other.PhysiatryProjectObj;

public class PhysiatryProjectParseObj extends MBaseParseObj<List<PhysiatryProjectObj>> {
}
