/*
 * Holds one nullable command string, null until a value is assigned.
 */
package tech.galvirix.eshop.bean.response

class CreatePassWordObj {
    /**
     * 执行命令
     */
    var command: String? = null
}
