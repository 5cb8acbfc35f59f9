/*
 * Checks the sounds the client records: hello, buy and bye on the regular board's screens, and the
 * looping sound near each terminal, which stops when the player walks away, the board is broken or
 * block sound is switched off.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ClientSoundsTest extends BoardTestBase {
    /**
     * Returns only the sounds played while these lines ran, by slicing the record from its size
     * before them.
     */
    private List<String> soundsOf(String... lines) {
        List<String> played = mc.getSoundManager().played();
        int from = played.size();
        run(lines);
        return List.copyOf(played.subList(from, played.size()));
    }

    @Test
    void helloOnOpenByeOnCloseBuyOnPurchase() {
        run("give minecraft:apple 1");
        // The admin lists one apple for 1; self-buy is then enabled so the same player may buy it,
        // and a diamond pays for it.
        sell("admin op", "1", "1");
        run("/marketboard selfbuy true", "give minecraft:diamond 1", "close", "tick 60");
        assertEquals(List.of("marketboard:hv_hi"), soundsOf("use 1 65 0"));
        assertEquals(List.of("marketboard:hv_buy"), soundsOf("mouse 100 62", "click Buy"));
        assertEquals(List.of("marketboard:hv_bye"), soundsOf("close"));
    }

    @Test
    void loopPlaysNearATerminalAndStopsAwayBrokenOrSoundOff() {
        List<String> near = soundsOf("goto 3 64 3", "tick 10");
        // Each loop plays at the centre of its board's origin block.
        assertTrue(near.contains("loop start marketboard:market_board_loop at 0.5 64.5 0.5"));
        assertTrue(near.contains("loop start marketboard:market_board_loop at 10.5 64.5 0.5"));
        // Breaking the Plus board stops only its own loop.
        assertEquals(List.of("loop stop marketboard:market_board_loop at 10.5 64.5 0.5"), soundsOf("break 10 66 2", "tick 10"));
        // Switching sound off stops the loop at once, with no ticks needed.
        assertEquals(List.of("loop stop marketboard:market_board_loop at 0.5 64.5 0.5"), soundsOf("/marketboard sound false"));
        assertEquals(List.of("loop start marketboard:market_board_loop at 0.5 64.5 0.5"), soundsOf("/marketboard sound true", "tick 10"));
        assertEquals(List.of("loop stop marketboard:market_board_loop at 0.5 64.5 0.5"), soundsOf("goto 40 64 40", "tick 10"));
    }
}
