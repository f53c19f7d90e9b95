package app.clock

import input.EventScope
import input.InputEvent

fun awaitSecondDown(previous: InputEvent): suspend EventScope.() -> InputEvent = {
    // Events less than 40 ms after the previous one are skipped.
    val deadline = previous.timeMillis + 40L
    var event: InputEvent
    do {
        // An event exactly 40 ms later ends the wait, e.g. 1000 then 1040.
        event = awaitEvent()
    } while (event.timeMillis < deadline)
    event
}
