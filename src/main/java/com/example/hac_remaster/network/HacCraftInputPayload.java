/*
 * Client-to-server control packet that names a craft entity by id and carries ten on/off controls.
 * The codec writes the id, packs the booleans into one bitmask, and unpacks each bit on decode.
 * HacPayloads registers it and hands every received payload to HacCore.processMoveServer with the
 * sending player. The two helper methods test whether any flag is set, or only the motion flags.
 */
package com.example.hac_remaster.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record HacCraftInputPayload(
        int entityId,
        boolean forward,
        boolean backward,
        boolean turnLeft,
        boolean turnRight,
        boolean strafeLeft,
        boolean strafeRight,
        boolean up,
        boolean down,
        boolean stop,
        boolean terminate
) implements class_8710 {
    public static final class_2960 ID_VALUE = class_2960.method_60655("hac_remaster", "craft_input");
    public static final class_8710.class_9154<HacCraftInputPayload> ID = new class_8710.class_9154<>(HacCraftInputPayload.ID_VALUE);
    /**
     * Decode reads an int and then a short, so the two writes in encode must keep that order and
     * width.
     */
    public static final class_9139<class_9129, HacCraftInputPayload> CODEC = new class_9139<class_9129, HacCraftInputPayload>() {
        @Override
        public HacCraftInputPayload decode(class_9129 packetByteBuf) {
            int entityId = packetByteBuf.readInt();
            // The 0xFFFF mask undoes the sign extension from readShort, so a set bit 15 still
            // gives a positive value; only bits 0 to 9 are tested.
            int flags = packetByteBuf.readShort() & 0xFFFF;
            return new HacCraftInputPayload(
                    entityId,
                    (flags & FLAG_FORWARD) != 0,
                    (flags & FLAG_BACKWARD) != 0,
                    (flags & FLAG_TURN_LEFT) != 0,
                    (flags & FLAG_TURN_RIGHT) != 0,
                    (flags & FLAG_STRAFE_LEFT) != 0,
                    (flags & FLAG_STRAFE_RIGHT) != 0,
                    (flags & FLAG_UP) != 0,
                    (flags & FLAG_DOWN) != 0,
                    (flags & FLAG_STOP) != 0,
                    (flags & FLAG_TERMINATE) != 0
            );
        }

        @Override
        public void encode(class_9129 packetByteBuf, HacCraftInputPayload payload) {
            packetByteBuf.method_53002(payload.entityId());
            // Example: forward, up and stop give 1 + 64 + 256 = 321; the highest flag, terminate,
            // is 512, so every combination fits in 10 bits.
            int flags = 0;
            if (payload.forward()) flags |= FLAG_FORWARD;
            if (payload.backward()) flags |= FLAG_BACKWARD;
            if (payload.turnLeft()) flags |= FLAG_TURN_LEFT;
            if (payload.turnRight()) flags |= FLAG_TURN_RIGHT;
            if (payload.strafeLeft()) flags |= FLAG_STRAFE_LEFT;
            if (payload.strafeRight()) flags |= FLAG_STRAFE_RIGHT;
            if (payload.up()) flags |= FLAG_UP;
            if (payload.down()) flags |= FLAG_DOWN;
            if (payload.stop()) flags |= FLAG_STOP;
            if (payload.terminate()) flags |= FLAG_TERMINATE;
            packetByteBuf.method_52998(flags);
        }
    };

    /**
     * These bit positions are the wire layout shared by encode and decode. They are compile-time
     * constants, so the codec above can use them even though they are declared after it.
     */
    private static final int FLAG_FORWARD = 1;
    private static final int FLAG_BACKWARD = 1 << 1;
    private static final int FLAG_TURN_LEFT = 1 << 2;
    private static final int FLAG_TURN_RIGHT = 1 << 3;
    private static final int FLAG_STRAFE_LEFT = 1 << 4;
    private static final int FLAG_STRAFE_RIGHT = 1 << 5;
    private static final int FLAG_UP = 1 << 6;
    private static final int FLAG_DOWN = 1 << 7;
    private static final int FLAG_STOP = 1 << 8;
    private static final int FLAG_TERMINATE = 1 << 9;

    // 이동/제어 플래그가 하나라도 켜졌는지 본다.
    public boolean hasAnyInput() {
        return forward
                || backward
                || turnLeft
                || turnRight
                || strafeLeft
                || strafeRight
                || up
                || down
                || stop
                || terminate;
    }

    // 정지/종료를 뺀 본체 이동 입력이 있는지 확인한다.
    public boolean hasMovementInput() {
        // A payload with only stop or terminate set is true for hasAnyInput but false here.
        return forward
                || backward
                || turnLeft
                || turnRight
                || strafeLeft
                || strafeRight
                || up
                || down;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
