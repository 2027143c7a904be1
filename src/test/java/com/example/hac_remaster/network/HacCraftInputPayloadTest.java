/*
 * Encodes ten payloads through CODEC, each with a different negative id and exactly one of the ten
 * flags set. Each one must take six bytes, decode back equal, and report some input; movement
 * input is reported only for the first eight flags. A payload with every flag false reports no
 * input.
 */
package com.example.hac_remaster.network;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class HacCraftInputPayloadTest {
    @Test
    void everyFlagTravelsAloneThroughTheCodec() {
        for (int bit = 0; bit < 10; bit++) {
            boolean[] f = new boolean[10];
            f[bit] = true;
            // -70000 - bit gives each round its own negative id.
            HacCraftInputPayload payload = new HacCraftInputPayload(-70000 - bit, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
            class_9129 buffer = new class_9129();
            HacCraftInputPayload.CODEC.encode(buffer, payload);
            assertEquals(6, buffer.readableBytes());
            assertEquals(payload, HacCraftInputPayload.CODEC.decode(buffer));
            assertTrue(payload.hasAnyInput());
            // Flags 8 and 9 count as input but not as movement.
            assertEquals(bit < 8, payload.hasMovementInput());
        }
        assertFalse(new HacCraftInputPayload(1, false, false, false, false, false, false, false, false, false, false).hasAnyInput());
    }
}
