/*
 * Enumerates movement commands: stop, moves, turns, vertical moves and termination.
 */
package com.example.hac_remaster.hac;

public enum HacMoveCommand {
    STOP,
    FORWARD,
    BACKWARD,
    TURN_RIGHT,
    TURN_LEFT,
    UP,
    DOWN,
    RIGHT,
    LEFT,
    TERMINATE
}
