/*
 * Request type with no fields of its own; only what MBaseJavaParamsObj carries is sent.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class SystemMessageJavaParamsObj extends MBaseJavaParamsObj {
}
