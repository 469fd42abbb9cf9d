/*
 * Holds call-signalling fields parsed by Gson from a custom message's payload.
 */
package tech.galvirix.tim.util

class TIMCustomVideoMessage {
    var duration : Int = 0
    var action = 0
    var businessID = "text_video"
    var version = 0
    var invitedList: List<String>? = null
    var text = ""
}
