/*
 * Defines the server "Gaze" section: an off-by-default mechanic where entities near a player
 * periodically try, with a set chance, to lock that player as their target, with optional
 * neutral-mob participation, an action-bar message, and a switch for command-forced gazes outside
 * an event. ServerConfig builds it right after EventConfig; the constructor opens it with layer()
 * and ends with out().
 */
package com.rendavan.duskveil.config;

import com.rendavan.duskveil.nl.NLConfig;

import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class GazeConfig {
    public final ConfigValue<Boolean> gaze_mechanic;
    public final ConfigValue<Integer> gaze_interval;
    public final ConfigValue<Double> success_chance;
    public final ConfigValue<Boolean> neutral_gaze;
    public final ConfigValue<Boolean> send_message;
    public final ConfigValue<String> gaze_message;
    public final ConfigValue<Boolean> cmd_ignore_event;

    protected GazeConfig(NLConfig config) {
        config.layer(
                "Gaze",
                "Settings for the Gaze mechanic. If there is a player near the entity, there is a chance for the player to be gazed at",
                "The entity will then force-lock the gazed player as its attack target, ignoring distance and solid blocks"
        );

        this.gaze_mechanic = config.restart().entry(
                "Gaze Mechanic", false,
                "Is the Gaze mechanic enabled during a Tide Night?"
        );

        // Default 200, bounded from 0, so 0 is accepted.
        this.gaze_interval = config.entryRange(
                "Attempt Interval", 200, 0, Integer.MAX_VALUE,
                "How often do entities near a player attempt to gaze at them?"
        );

        // Per-attempt probability bounded to 0.0..1.0; the default 0.3 gives roughly three
        // successes in ten attempts.
        this.success_chance = config.entryRange(
                "Success Chance", 0.3, 0.0, 1.0,
                "What is the success chance for each gaze attempt on a player?"
        );

        this.neutral_gaze = config.entry(
                "Allow Neutral Gaze", true,
                "Can non-Monster type neutral mobs gaze at players?"
        );

        this.send_message = config.entry(
                "Send Actionbar Message", true,
                "Should an action bar message be sent to the player when a gaze succeeds?"
        );

        // A free-form String with no validator, shown only when the send_message flag is on.
        this.gaze_message = config.lineBreak().entry(
                "Message Content", "They see you...",
                "What is the action bar message sent to the player when a gaze succeeds?"
        );

        this.cmd_ignore_event = config.entry(
                "Command Gaze", true,
                "Does command-triggered forced gaze ignore whether a Tide Night is currently active?"
        );

        // Pairs with the layer("Gaze", ...) call at the top of this constructor.
        config.out();
    }
}
