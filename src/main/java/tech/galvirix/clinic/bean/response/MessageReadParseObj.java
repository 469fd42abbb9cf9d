/*
 * Response type that extends the raw MBaseParseObj, so it declares no payload type.
 */
package tech.galvirix.clinic.bean.response;

import tech.galvirix.botulib.bean.MBaseParseObj;

public class MessageReadParseObj extends MBaseParseObj {
}
