package tech.galvirix.businesscomponent.bean.response

import tech.galvirix.health.bean.RecommendGoodsObj

/**
 * The recommended-drugs payload is the mall's recommended-goods item.
 */
typealias DrugsRecommendObj = RecommendGoodsObj
