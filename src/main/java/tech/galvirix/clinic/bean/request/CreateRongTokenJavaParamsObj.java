/*
 * Request parameters carrying a username and photo for creating a Rong token.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class CreateRongTokenJavaParamsObj extends MBaseJavaParamsObj {
    public String username;
    public String photo;
}
