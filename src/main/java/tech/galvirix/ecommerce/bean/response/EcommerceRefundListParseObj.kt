/*
 * Parse wrapper typed to an ArrayList of RefundObj entries.
 */
package tech.galvirix.ecommerce.bean.response

import java.util.ArrayList

class EcommerceRefundListParseObj : ECommerceKtBaseParseObj<ArrayList<RefundObj>>()
