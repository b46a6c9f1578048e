package me.torlefen.anticheat.base.manager.event.custom.event;

/**
 * Base of the events EventManager hands to the @Target methods, such as PlayerUpdateEvent.
 */
public abstract class Event {
}
