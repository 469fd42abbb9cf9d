/*
 * Flags telling whether doctor service is enabled and currently available.
 */
package tech.galvirix.clinic.bean.response

class DoctorIsServiceObj{
    var enabled:Boolean=false
    var canService:Boolean=true//是否可提供服务
}
