/*
 * These are the events posted on the Forge event bus around a tide night, and each carries the
 * TideLevel it concerns. StartingEvent is cancellable and is posted before the night begins, so
 * any listener can veto it. StartedEvent and StopEvent carry the chosen message and its
 * MessageType for the handlers that announce them. StartedEvent also exposes the level's event
 * count and last tide day.
 */
package com.rendavan.duskveil.event;

import com.rendavan.duskveil.core.MessageType;
import com.rendavan.duskveil.core.TideLevel;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class TideNightLifecycle extends Event {

    private final TideLevel tide;

    /**
     * The constructor is protected, so instances come from the nested subclasses or from code in
     * this package.
     */
    protected TideNightLifecycle(TideLevel tide) {
        this.tide = tide;
    }

    public TideLevel tideLevel() {
        return tide;
    }

    @Cancelable
    public static class StartingEvent extends TideNightLifecycle {

        protected StartingEvent(TideLevel tide) {
            super(tide);
        }
    }

    public static class StartedEvent extends TideNightLifecycle {

        private final String message;
        private final MessageType type;

        protected StartedEvent(TideLevel tide, String message, MessageType type) {
            super(tide);
            this.message = message;
            this.type = type;
        }

        /**
         * This reads the level's live values on each call, not values captured at posting. Because
         * EventProcessor sets the last tide in its own StartedEvent handler, the result depends on
         * listener order.
         */
        public int getEventCount() {
            return super.tide.getEventCount();
        }

        public int getLastTide() {
            return super.tide.getLastTide();
        }

        public String getMessage() {
            return message;
        }

        public MessageType messageType() {
            return type;
        }
    }

    public static class StopEvent extends TideNightLifecycle {

        public final String message;
        private final MessageType type;

        protected StopEvent(TideLevel tide, String message, MessageType type) {
            super(tide);
            this.message = message;
            this.type = type;
        }

        public String getMessage() {
            return message;
        }

        public MessageType messageType() {
            return type;
        }
    }
}
