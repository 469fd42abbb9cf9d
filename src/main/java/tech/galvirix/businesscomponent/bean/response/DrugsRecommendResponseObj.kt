/*
 * Response whose payload is an ArrayList of DrugsRecommendObj drug recommendations.
 */
package tech.galvirix.businesscomponent.bean.response

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseParseObj

class DrugsRecommendResponseObj : MBaseParseObj<ArrayList<DrugsRecommendObj>>() {
    //药物推荐
}
