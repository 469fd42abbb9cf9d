/*
 * Paged response wrapper whose items are InformationCollectionObj records.
 */
package tech.galvirix.information.bean.response

import tech.galvirix.botulib.bean.MBasePageParseObj

class InformationCollectionParseObj :
        MBasePageParseObj<InformationCollectionObj>() {
}
