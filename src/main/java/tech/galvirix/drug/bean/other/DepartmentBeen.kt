/*
 * Department record with id, name and image, plus a select flag that defaults to false.
 */
package tech.galvirix.drug.bean.other

data class DepartmentBeen(
        var id: String, var name: String, var image: String,
        var select: Boolean = false
)
