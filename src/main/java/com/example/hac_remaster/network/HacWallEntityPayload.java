/*
 * Server-to-client payload registered in HacPayloads whose fields and codec match
 * HacTileDataPayload one for one. Only the ID differs, so the two streams are told apart by ID
 * alone.
 */
package com.example.hac_remaster.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

// 벽 엔티티 태그 목록을 세션/순번 단위 조각으로 나눠 보내는 페이로드다.
public record HacWallEntityPayload(
        int entityId,
        long sessionId,
        int sequence,
        int total,
        List<String> tags
) implements class_8710 {
    /**
     * The path suffix is part of the identifier, so both ends must use exactly this string.
     */
    public static final class_2960 ID_VALUE = class_2960.method_60655("hac_remaster", "wall_entity/v1");
    public static final class_8710.class_9154<HacWallEntityPayload> ID = new class_8710.class_9154<>(HacWallEntityPayload.ID_VALUE);
    /**
     * Decoded tag lists come back as ArrayList instances built through ArrayList::new.
     */
    private static final class_9139<class_9129, List<String>> TAG_LIST_CODEC = class_9135.method_56376(ArrayList::new, class_9135.field_48554);
    /**
     * Fields go over the wire in codec order: entityId, sessionId, sequence, total, then tags.
     */
    public static final class_9139<class_9129, HacWallEntityPayload> CODEC = class_9139.method_56906(
            class_9135.field_49675,
            HacWallEntityPayload::entityId,
            class_9135.field_54505,
            HacWallEntityPayload::sessionId,
            class_9135.field_49675,
            HacWallEntityPayload::sequence,
            class_9135.field_49675,
            HacWallEntityPayload::total,
            TAG_LIST_CODEC,
            HacWallEntityPayload::tags,
            HacWallEntityPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
