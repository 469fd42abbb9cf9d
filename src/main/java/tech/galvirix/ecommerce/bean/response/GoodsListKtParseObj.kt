/*
 * Parse wrapper typed to an ArrayList of GoodsKtObj entries.
 */
package tech.galvirix.ecommerce.bean.response

import java.util.ArrayList

class GoodsListKtParseObj : ECommerceKtBaseParseObj<ArrayList<GoodsKtObj>>()
