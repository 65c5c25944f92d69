/*
 * Models a task as idle, done, or progressing with a value.
 */
package io.ixrefen.app

sealed class State {
    class Progress(val value: Int) : State()
    object Done : State()
    object Idle : State()
}
