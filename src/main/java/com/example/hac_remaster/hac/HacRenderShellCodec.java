/*
 * Turns a list of blocks, each with a relative position and a state, into one text payload, and
 * turns that payload back into blocks. The output starts with the char value 2 as a version
 * marker. After it come newline-separated entries shaped "a,b,c|blockId|properties", where
 * HacBlockStateCodec supplies the id and properties. decode reads the marker first. Value 2 is
 * parsed, values 1 and 3 to 31 throw UnsupportedRenderShellVersionException, and any other first
 * char is logged and yields an empty list. A malformed entry is skipped on its own rather than
 * failing the whole payload.
 */
package com.example.hac_remaster.hac;

import com.example.hac_remaster.ModMain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public final class HacRenderShellCodec {
    /**
     * It is a control char, so it cannot be mistaken for the digit or '-' that would begin an
     * unversioned entry.
     */
    private static final char FORMAT_VERSION_V2 = 2;
    private static final String LOG_PREFIX = "[HacRenderShellCodec]";

    public static final class UnsupportedRenderShellVersionException extends RuntimeException {
        public UnsupportedRenderShellVersionException(char version) {
            super("Unsupported HacRenderShell version: " + formatVersionHex(version));
        }
    }

    private HacRenderShellCodec() {
    }

    public static String encode(Collection<HacImitationSpace.HacStoredBlock> blocks) {
        List<RenderShellBlock> encodedBlocks = new ArrayList<>(blocks.size());
        for (HacImitationSpace.HacStoredBlock block : blocks) {
            encodedBlocks.add(new RenderShellBlock(block.relativePos(), block.state()));
        }
        return encodeRenderShell(encodedBlocks);
    }

    public static String encodeRenderShell(Collection<RenderShellBlock> blocks) {
        StringBuilder builder = new StringBuilder();
        builder.append(FORMAT_VERSION_V2);
        for (RenderShellBlock block : blocks) {
            class_2338 pos = block.relativePos();
            // A length above 1 means an entry already follows the version char. The newline
            // therefore goes only between entries, and an empty input encodes to the marker alone.
            if (builder.length() > 1) {
                builder.append('\n');
            }
            builder.append(pos.method_10263()).append(',')
                .append(pos.method_10264()).append(',')
                .append(pos.method_10260()).append('|')
                .append(HacBlockStateCodec.encodeBlockId(block.state())).append('|')
                .append(HacBlockStateCodec.encodeProperties(block.state()));
        }
        return builder.toString();
    }

    public static List<RenderShellBlock> decode(String encoded) {
        // encode never produces an empty string, but an empty input is accepted quietly here
        // instead of being logged.
        if (encoded.isEmpty()) {
            return List.of();
        }

        char version = encoded.charAt(0);
        if (version == FORMAT_VERSION_V2) {
            return decodePayload(encoded.substring(1));
        }

        if (isUnsupportedVersionMarker(version)) {
            throw new UnsupportedRenderShellVersionException(version);
        }

        // For example, a payload starting with the digit '1' (0x31) is outside 1 to 31 and ends up
        // here.
        ModMain.LOGGER.warn("{} Dropping legacy or unversioned render shell payload starting with {}", LOG_PREFIX, formatVersionHex(version));
        return List.of();
    }

    private static List<RenderShellBlock> decodePayload(String payload) {
        List<RenderShellBlock> blocks = new ArrayList<>();
        if (payload.isEmpty()) {
            return blocks;
        }

        for (String entry : payload.split("\\n", -1)) {
            // The -1 limit keeps an empty trailing properties section, so "0,1,0|id|" still counts
            // as three sections and is not dropped.
            String[] sections = entry.split("\\|", -1);
            if (sections.length != 3) {
                continue;
            }

            String[] position = sections[0].split(",");
            if (position.length != 3) {
                continue;
            }

            // A bad coordinate skips only this entry. Exceptions other than NumberFormatException,
            // including any from HacBlockStateCodec.decode, propagate out of decode.
            try {
                class_2338 pos = new class_2338(
                    Integer.parseInt(position[0]),
                    Integer.parseInt(position[1]),
                    Integer.parseInt(position[2])
                );
                class_2680 state = HacBlockStateCodec.decode(sections[1], sections[2]);
                blocks.add(new RenderShellBlock(pos, state));
            } catch (NumberFormatException ignored) {
            }
        }

        return blocks;
    }

    private static boolean isUnsupportedVersionMarker(char version) {
        return version == 1 || (version >= 3 && version <= 31);
    }

    private static String formatVersionHex(char version) {
        return String.format("0x%02X", (int)version);
    }

    public record RenderShellBlock(class_2338 relativePos, class_2680 state) {
    }
}
