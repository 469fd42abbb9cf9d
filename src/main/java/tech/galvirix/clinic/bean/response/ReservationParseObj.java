/*
 * Response type that extends the raw MBaseParseObj and declares no payload type.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;

public class ReservationParseObj extends MBaseParseObj {
}
