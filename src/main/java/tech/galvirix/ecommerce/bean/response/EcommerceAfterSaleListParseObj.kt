/*
 * Parse wrapper typed to an ArrayList of AfterSaleObj entries.
 */
package tech.galvirix.ecommerce.bean.response

import java.util.ArrayList

class EcommerceAfterSaleListParseObj : ECommerceKtBaseParseObj<ArrayList<AfterSaleObj>>()
