package com.example.hac_remaster.hac;

import static org.junit.jupiter.api.Assertions.*;

import com.example.hac_remaster.hac.HacRenderShellCodec.RenderShellBlock;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2741;

import org.junit.jupiter.api.Test;

class HacRenderShellCodecTest {
    @Test
    void roundTripsBlocksDropsLegacyPayloadsAndRejectsOtherVersions() {
        List<RenderShellBlock> blocks = List.of(
            new RenderShellBlock(new class_2338(-3, 0, 12), class_2246.OAK_STAIRS.method_9564().method_11657(class_2741.field_12481, class_2350.field_11034)),
            new RenderShellBlock(new class_2338(1, -2, 0), class_2246.GLASS.method_9564()));
        String encoded = HacRenderShellCodec.encodeRenderShell(blocks);
        assertEquals(blocks, HacRenderShellCodec.decode(encoded));
        assertEquals(List.of(), HacRenderShellCodec.decode(encoded.substring(1)));
        assertEquals(List.of(), HacRenderShellCodec.decode(""));
        assertThrows(HacRenderShellCodec.UnsupportedRenderShellVersionException.class,
            () -> HacRenderShellCodec.decode('\u0003' + encoded.substring(1)));
    }
}
