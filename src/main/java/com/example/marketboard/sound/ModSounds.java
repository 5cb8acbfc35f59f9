/*
 * Declares four sound events in the "marketboard" namespace through one deferred register, and a
 * supplier builds each event when the register fires.
 */
package com.example.marketboard.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    private ModSounds() { }

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "marketboard");

    /**
     * Each event's identifier repeats its registry name, so the sound definitions file must use
     * these same keys; variable-range events can be heard farther away when played louder.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> HV_HI = SOUND_EVENTS.register("hv_hi", () -> SoundEvent.createVariableRangeEvent(
            Identifier.fromNamespaceAndPath("marketboard", "hv_hi")));
    public static final DeferredHolder<SoundEvent, SoundEvent> HV_BUY = SOUND_EVENTS.register("hv_buy", () -> SoundEvent.createVariableRangeEvent(
            Identifier.fromNamespaceAndPath("marketboard", "hv_buy")));
    public static final DeferredHolder<SoundEvent, SoundEvent> HV_BYE = SOUND_EVENTS.register("hv_bye", () -> SoundEvent.createVariableRangeEvent(
            Identifier.fromNamespaceAndPath("marketboard", "hv_bye")));

    /**
     * Registered like the others, because looping depends on how callers play the sound, not on
     * this registration.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MARKET_BOARD_LOOP = SOUND_EVENTS.register("market_board_loop", () -> SoundEvent.createVariableRangeEvent(
            Identifier.fromNamespaceAndPath("marketboard", "market_board_loop")));
}
