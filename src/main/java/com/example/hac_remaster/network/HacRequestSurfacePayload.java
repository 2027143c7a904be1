/*
 * Client-to-server request that names one entity by id; HacPayloads passes the id and the sending
 * player to HacCore.processRequestSurfaces.
 */
package com.example.hac_remaster.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record HacRequestSurfacePayload(int entityId) implements class_8710 {
    public static final class_2960 ID_VALUE = class_2960.method_60655("hac_remaster", "request_surface");
    public static final class_8710.class_9154<HacRequestSurfacePayload> ID = new class_8710.class_9154<>(HacRequestSurfacePayload.ID_VALUE);
    /**
     * The single entityId component uses field_49675, the same codec every int field in these
     * payloads uses.
     */
    public static final class_9139<class_9129, HacRequestSurfacePayload> CODEC = class_9139.method_56434(
            class_9135.field_49675,
            HacRequestSurfacePayload::entityId,
            HacRequestSurfacePayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
