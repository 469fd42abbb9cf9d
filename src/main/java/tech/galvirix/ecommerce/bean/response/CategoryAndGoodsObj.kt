/*
 * Combines a nullable category list and a nullable goods list in one data class.
 */
package tech.galvirix.ecommerce.bean.response

import java.util.ArrayList

data class CategoryAndGoodsObj(var cat: ArrayList<CategoryKtObj>?, var goods: ArrayList<GoodsKtObj>?)
