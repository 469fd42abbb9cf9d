/*
 * Fixes the generic MBaseParseObj payload type to a CreatePassWordObj instance.
 */
package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

class EshopCreatePassWordParseObj: MBaseParseObj<CreatePassWordObj>()
