/*
 * Turns a captured region of world blocks into a movable craft that its owner steers and later
 * places back on the block grid. Each server tick dispatches on a synced lifecycle state. INIT
 * captures blocks into an imitation space. RUNNING keeps collision bodies and passengers in step
 * and runs the move handler. PUTBLOCK restores the blocks, and END discards every follower and
 * then this entity. Movement goes through tryMoveWithMotion, which splits a move into small trial
 * poses and checks each one against blocks, followers and nearby entities, stepping back on
 * contact. Owner, facing, state, storage root, tints and block count live in tracked data that is
 * saved and loaded under fixed keys, and a static map keyed by this entity's UUID lets other code
 * find the live instance.
 */
package com.example.hac_remaster.entity;

import com.example.hac_remaster.block.PyxisBlock;
import com.example.hac_remaster.hac.HacClientImitationData;
import com.example.hac_remaster.hac.HacCore;
import com.example.hac_remaster.hac.HacImitationSpace;
import com.example.hac_remaster.hac.HacImitationSpaceStorage;
import com.example.hac_remaster.hac.HacImitator;
import com.example.hac_remaster.hac.HacLifecycleState;
import com.example.hac_remaster.hac.HacMaterializer;
import com.example.hac_remaster.hac.HacMoveHandler;
import com.example.hac_remaster.hac.HacRenderShellCodec;
import com.example.hac_remaster.hac.HacTintSnapshot;
import com.example.hac_remaster.hac.wallentity.HacStoredWallEntity;
import com.example.hac_remaster.hac.wallentity.HacWallEntitySyncService;
import com.example.hac_remaster.network.HacCraftInputPayload;
import com.example.hac_remaster.network.HacPayloads;
import com.example.hac_remaster.registry.ModBlocks;
import com.example.hac_remaster.registry.ModEntities;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2760;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * Implements HacImitator so the shared core can route input packets, surface requests and client
 * shell data to this instance; the add* methods only append to clientImitationData, while capture,
 * movement and restore run only where the level is a class_3218.
 */
public final class HacPyxisEntity extends HacAirCraftEntity implements HacImitator {
    /**
     * Tick count handed to the contact throttle that gates the craft_hit_blocks message in
     * onEntityHitBlocks.
     */
    private static final int CONTACT_MESSAGE_COOLDOWN_TICKS = 40;
    /**
     * One materializer is shared by every instance and performs both the INIT capture and the
     * PUTBLOCK restore.
     */
    private static final HacMaterializer MATERIALIZER = new HacMaterializer();
    private static final HacCore CORE = HacCore.getInstance();
    /**
     * Static registry keyed by this entity's own UUID string, not the owner's. setOwnerUuid and
     * every server tick put the entry; discardFollowers and method_5650 remove it. It is shared by
     * all instances in every level.
     */
    private static final Map<String, HacPyxisEntity> ACTIVE_BY_UUID = new HashMap<>();
    private static final class_2940<String> OWNER_UUID = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13326);
    private static final class_2940<Integer> FACING_2D = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13327);
    /**
     * The lifecycle state is tracked as its serialized name string, and lifecycleState() parses it
     * back on each read.
     */
    private static final class_2940<String> STATE = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13326);
    /**
     * The storage root is split across three integer entries and rebuilt by getStorageRootPos;
     * HacImitationSpaceStorage.load and addClientTileData both resolve positions against it.
     */
    private static final class_2940<Integer> STORAGE_ROOT_X = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> STORAGE_ROOT_Y = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> STORAGE_ROOT_Z = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13327);
    /**
     * Tint entries default to -1 until setClientTintSnapshot copies the captured snapshot in
     * during INIT.
     */
    private static final class_2940<Integer> TINT_GRASS = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> TINT_FOLIAGE = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> TINT_WATER = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> UPPER_HALF = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13323);
    /**
     * Mirrors imitationSpace.blockCount() and is refreshed by refreshRenderShell. It is never
     * written to the save, because load recomputes it.
     */
    private static final class_2940<Integer> STORED_BLOCK_COUNT = class_2945.method_12791(HacPyxisEntity.class, class_2943.field_13327);

    /**
     * Starts as an empty space at the origin; initializeFromBlock, load and tickInitState each
     * replace it.
     */
    private HacImitationSpace imitationSpace = HacImitationSpace.empty(class_2338.field_10980);
    /**
     * Render-safe copy of the render shell rebuilt by refreshRenderShell. visibleShellBlocks uses
     * it as a membership filter before anything is sent or encoded.
     */
    private List<HacImitationSpace.HacStoredBlock> visibleShell = List.of();
    private final HacMoveHandler moveHandler = new HacMoveHandler();
    /**
     * Collision bodies keyed by the string form of their relative position, so ensureCraftBodies
     * can reuse a body when the same stored block is still present.
     */
    private final Map<String, HacCraftBodyEntity> craftBodies = new HashMap<>();
    private final Map<UUID, HacMobMatEntity> mobMats = new HashMap<>();
    /**
     * Reset to 0 by enterState and incremented at the end of every server tick. The tick that
     * enters a state therefore ends with the value 1.
     */
    private int ticksInState;
    /**
     * Compared against the entity tick counter field_6012 in tickRunningState; a gap above 1200
     * ticks stops the move handler.
     */
    private int lastOwnerPacketTick;
    /**
     * Cleared on load and at the end of INIT, so the first RUNNING tick performs the full
     * capturePassengers scan exactly once.
     */
    private boolean passengersCaptured;
    /**
     * Held true only while tryUpdatePosition applies a trial pose, so the capture branches in
     * isBlockingPlayerCollision do not run during that check.
     */
    private boolean suppressPassengerCapture;
    private final HacClientImitationData clientImitationData = new HacClientImitationData();
    private final HacContactMessageThrottle contactMessageThrottle = new HacContactMessageThrottle(CONTACT_MESSAGE_COOLDOWN_TICKS);

    /**
     * Every constructed instance registers with the core, on whichever side constructs it, before
     * any initialization has run.
     */
    public HacPyxisEntity(class_1299<? extends HacPyxisEntity> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5960 = true;
        CORE.registerImitator(this);
    }

    /**
     * Sets up a freshly placed craft from its block: the position is the block's x/z centre at the
     * block's bottom y, and the orientation comes from the block's facing. setFacing2d must run
     * before method_5847 reads directionOffsetDegrees. owner must be non-null, and setOwnerUuid
     * also registers the entity. The storage root and an empty space are anchored at pos, and
     * entering INIT makes the next server tick capture the region.
     */
    public void initializeFromBlock(class_2338 pos, class_2680 blockState, class_1657 owner) {
        this.method_5814(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D);
        this.setOwnerUuid(owner.method_5667());
        this.setFacing2d(blockState.method_11654(PyxisBlock.FACING).method_10161());
        this.setUpperHalf(PyxisBlock.isUpper(blockState));
        this.updatePyxisBounds();
        this.method_36456(0.0F);
        this.method_5636(0.0F);
        this.method_5847(directionOffsetDegrees());
        this.setStorageRootPos(pos);
        this.imitationSpace = HacImitationSpace.empty(pos);
        this.enterState(HacLifecycleState.INIT);
    }

    /**
     * Registers tracked defaults. An empty owner string makes showOwnerMessage do nothing, and
     * tints of -1 stand until a capture supplies real ones.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(OWNER_UUID, "");
        builder.method_56912(FACING_2D, 0);
        builder.method_56912(STATE, HacLifecycleState.INIT.serializedName());
        builder.method_56912(STORAGE_ROOT_X, 0);
        builder.method_56912(STORAGE_ROOT_Y, 0);
        builder.method_56912(STORAGE_ROOT_Z, 0);
        builder.method_56912(TINT_GRASS, -1);
        builder.method_56912(TINT_FOLIAGE, -1);
        builder.method_56912(TINT_WATER, -1);
        builder.method_56912(UPPER_HALF, false);
        builder.method_56912(STORED_BLOCK_COUNT, 0);
    }

    /**
     * Restores saved fields, using the defaults when a key is missing. The storage root must be
     * written before HacImitationSpaceStorage.load, which reads it through getStorageRootPos.
     * passengersCaptured is forced false so riders are gathered again once RUNNING resumes.
     * refreshRenderShell rebuilds the visible shell and the stored block count from the loaded
     * space.
     */
    @Override
    protected void method_5749(class_11368 input) {
        this.field_6011.method_12778(OWNER_UUID, input.method_71428("owner_uuid", ""));
        this.field_6011.method_12778(FACING_2D, input.method_71424("facing_2d", 0));
        this.field_6011.method_12778(STATE, input.method_71428("lifecycle_state", HacLifecycleState.INIT.serializedName()));
        this.field_6011.method_12778(STORAGE_ROOT_X, input.method_71424("storage_root_x", 0));
        this.field_6011.method_12778(STORAGE_ROOT_Y, input.method_71424("storage_root_y", 0));
        this.field_6011.method_12778(STORAGE_ROOT_Z, input.method_71424("storage_root_z", 0));
        this.field_6011.method_12778(TINT_GRASS, input.method_71424("tint_grass", -1));
        this.field_6011.method_12778(TINT_FOLIAGE, input.method_71424("tint_foliage", -1));
        this.field_6011.method_12778(TINT_WATER, input.method_71424("tint_water", -1));
        this.field_6011.method_12778(UPPER_HALF, input.method_71433("upper_half", false));
        this.ticksInState = input.method_71424("ticks_in_state", 0);
        this.lastOwnerPacketTick = input.method_71424("last_owner_packet_tick", 0);
        this.passengersCaptured = false;
        this.updatePyxisBounds();
        this.imitationSpace = HacImitationSpaceStorage.load(input, this.getStorageRootPos());
        this.refreshRenderShell();
        this.moveHandler.load(
            input.method_71424("move_forward", 0),
            input.method_71424("move_right_slide", 0),
            input.method_71424("move_up_slide", 0),
            input.method_71424("move_right_turn", 0),
            input.method_71424("move_count", 0));
    }

    /**
     * Writes the same keys load reads, plus the move handler's five counters and the imitation
     * space. The visible shell and stored count are derived on load, so they are not saved.
     */
    @Override
    protected void method_5652(class_11372 output) {
        output.method_71469("owner_uuid", this.field_6011.method_12789(OWNER_UUID));
        output.method_71465("facing_2d", this.field_6011.method_12789(FACING_2D));
        output.method_71469("lifecycle_state", this.field_6011.method_12789(STATE));
        output.method_71465("storage_root_x", this.field_6011.method_12789(STORAGE_ROOT_X));
        output.method_71465("storage_root_y", this.field_6011.method_12789(STORAGE_ROOT_Y));
        output.method_71465("storage_root_z", this.field_6011.method_12789(STORAGE_ROOT_Z));
        output.method_71465("tint_grass", this.field_6011.method_12789(TINT_GRASS));
        output.method_71465("tint_foliage", this.field_6011.method_12789(TINT_FOLIAGE));
        output.method_71465("tint_water", this.field_6011.method_12789(TINT_WATER));
        output.method_71472("upper_half", this.field_6011.method_12789(UPPER_HALF));
        output.method_71465("ticks_in_state", this.ticksInState);
        output.method_71465("last_owner_packet_tick", this.lastOwnerPacketTick);
        output.method_71465("move_forward", this.moveHandler.forward());
        output.method_71465("move_right_slide", this.moveHandler.rightSlide());
        output.method_71465("move_up_slide", this.moveHandler.upSlide());
        output.method_71465("move_right_turn", this.moveHandler.rightTurn());
        output.method_71465("move_count", this.moveHandler.movingCount());
        HacImitationSpaceStorage.save(output, this.imitationSpace);
    }

    /**
     * Besides storing the owner's UUID string, puts this entity into ACTIVE_BY_UUID under its own
     * UUID.
     */
    public void setOwnerUuid(UUID uuid) {
        this.field_6011.method_12778(OWNER_UUID, uuid.toString());
        ACTIVE_BY_UUID.put(this.method_5667().toString(), this);
    }

    public void setFacing2d(int value) {
        this.field_6011.method_12778(FACING_2D, value);
    }

    public int getFacing2d() {
        return this.field_6011.method_12789(FACING_2D);
    }

    /**
     * Unlike enterState, this leaves ticksInState and the contact throttle untouched.
     */
    public void setLifecycleState(HacLifecycleState value) {
        this.field_6011.method_12778(STATE, value.serializedName());
    }

    public void setUpperHalf(boolean value) {
        this.field_6011.method_12778(UPPER_HALF, value);
    }

    public HacLifecycleState lifecycleState() {
        return HacLifecycleState.fromSerializedName(this.field_6011.method_12789(STATE));
    }

    /**
     * Ignored in every state except RUNNING, so repeated requests during INIT, PUTBLOCK or END
     * have no effect.
     */
    public void requestPutBlock() {
        if (this.lifecycleState() == HacLifecycleState.RUNNING) {
            this.enterState(HacLifecycleState.PUTBLOCK);
        }
    }

    /**
     * Accepted from any state; the next server tick runs tickEndState, which discards the
     * followers and this entity.
     */
    public void requestEnd() {
        this.enterState(HacLifecycleState.END);
    }

    /**
     * Plain string equality with the stored owner UUID. Callers pass either method_5845() or
     * UUID.toString(), so both must produce the stored format.
     */
    public boolean isOwnedBy(String ownerUuid) {
        return this.field_6011.method_12789(OWNER_UUID).equals(ownerUuid);
    }

    public HacMoveHandler getMoveHandler() {
        return this.moveHandler;
    }

    @Override
    public int imitatorEntityId() {
        return this.method_5628();
    }

    @Override
    public boolean imitatorServerSide() {
        return !this.method_73183().method_8608();
    }

    /**
     * Gates input in order: ownership and RUNNING state, then canOwnerOperate and a server-level
     * check, then a view-distance check. Only input that passes every gate refreshes the idle
     * timer and reaches the move handler.
     */
    @Override
    public void processMoveInput(HacCraftInputPayload payload, class_1657 player) {
        if (!this.isOwnedBy(player.method_5845()) || this.lifecycleState() != HacLifecycleState.RUNNING) {
            return;
        }
        // canOwnerOperate 只接受未移除、存活、非旁观且拥有这台支援器的玩家。
        if (!this.canOwnerOperate(player) || !(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }

        // 只接受服务器视距内的玩家输入；超出范围直接忽略。
        double viewDistBlocks = serverLevel.method_8503().method_3760().method_14568() * 16.0D;
        if (this.method_5649(player.method_23317(), player.method_23318(), player.method_23321()) > viewDistBlocks * viewDistBlocks) {
            return;
        }

        // Refreshes the idle timer and keeps the handler's current input active before the new key
        // state is applied.
        this.onOwnerPacketReceived();
        this.moveHandler.processKeyState(payload, this);
    }

    /**
     * Sends the surface shell (flag false), then the semi-surface shell (flag true), both filtered
     * through the refreshed visible shell and encoded as UTF-8. Tile data and wall-entity sync
     * follow.
     */
    @Override
    public void requestSurfaceFromClient(class_3222 player) {
        this.refreshRenderShell();
        HacPayloads.sendSurfaceToClient(player, this.method_5628(), false, HacRenderShellCodec.encode(this.visibleShellBlocks(this.imitationSpace.surfaceBlocks())).getBytes(StandardCharsets.UTF_8));
        HacPayloads.sendSurfaceToClient(player, this.method_5628(), true, HacRenderShellCodec.encode(this.visibleShellBlocks(this.imitationSpace.semiSurfaceBlocks())).getBytes(StandardCharsets.UTF_8));
        HacPayloads.sendTileDataToClient(player, this.method_5628(), this.currentClientTileData());
        HacWallEntitySyncService.syncTo(this, player);
    }

    @Override
    public String currentSurfaceShell() {
        return HacRenderShellCodec.encode(this.visibleShellBlocks(this.imitationSpace.surfaceBlocks()));
    }

    @Override
    public String currentSemiSurfaceShell() {
        return HacRenderShellCodec.encode(this.visibleShellBlocks(this.imitationSpace.semiSurfaceBlocks()));
    }

    /**
     * Reads the unfiltered render shell, so tile payloads are sent even for blocks whose
     * render-safe state was dropped. Blocks without a payload are skipped, and each payload is
     * sent as its toString form.
     */
    @Override
    public List<String> currentClientTileData() {
        List<String> tags = new ArrayList<>();
        for (HacImitationSpace.HacStoredBlock block : this.imitationSpace.renderShellBlocks()) {
            if (block.tilePayload().isPresent()) {
                tags.add(block.tilePayload().get().toString());
            }
        }
        return tags;
    }

    // 暴露模拟空间中保存的墙面实体快照。
    public List<HacStoredWallEntity> wallEntities() {
        return this.imitationSpace.wallEntities();
    }

    @Override
    public void addClientSurfaces(byte[] data) {
        this.clientImitationData.appendSurfaceBytes(data);
    }

    @Override
    public void addClientSemiSurfaces(byte[] data) {
        this.clientImitationData.appendSemiSurfaceBytes(data);
    }

    @Override
    public void addClientTileData(List<String> tags) {
        // Tile tags are resolved against the synced storage root, so that root must already hold
        // its final value when tags arrive.
        this.clientImitationData.appendTileTags(tags, this.getStorageRootPos());
    }

    public Map<class_2338, class_2487> clientTileDataSpace() {
        return this.clientImitationData.tileData();
    }

    public void clearClientSurfaceCache() {
        this.clientImitationData.clearAll();
    }

    public boolean clientSurfaceRequested() {
        return this.clientImitationData.requested();
    }

    public void markClientSurfaceRequested() {
        this.clientImitationData.markRequested();
    }

    /**
     * True when either shell bytes or tile tags have arrived.
     */
    public boolean hasClientImitationData() {
        return this.clientImitationData.hasShellData() || this.clientImitationData.hasTileData();
    }

    public HacClientImitationData clientImitationData() {
        return this.clientImitationData;
    }

    public String ownerUuid() {
        return this.field_6011.method_12789(OWNER_UUID);
    }

    /**
     * Returns the owner's UUID string rather than a player name.
     */
    @Override
    protected String ownerName() {
        return this.field_6011.method_12789(OWNER_UUID);
    }

    // 投影内容必须绑定当前创建这台支援器的玩家，死亡、旁观或实体失效后不允许继续控制。
    public boolean canOwnerOperate(class_1657 player) {
        return player != null
            && !player.method_31481()
            && player.method_5805()
            && !player.method_7325()
            && this.isOwnedBy(player.method_5667().toString());
    }

    public int storedBlockCount() {
        return this.field_6011.method_12789(STORED_BLOCK_COUNT);
    }

    public boolean isUpperHalf() {
        return this.field_6011.method_12789(UPPER_HALF);
    }

    /**
     * Uses only the low two bits of the stored facing; a value of 5 gives 5 & 3 = 1, which is 90
     * degrees, and -1 gives 3, which is 270 degrees.
     */
    public float directionOffsetDegrees() {
        return (this.field_6011.method_12789(FACING_2D) & 0b11) * 90.0F;
    }

    public void setStorageRootPos(class_2338 pos) {
        this.field_6011.method_12778(STORAGE_ROOT_X, pos.method_10263());
        this.field_6011.method_12778(STORAGE_ROOT_Y, pos.method_10264());
        this.field_6011.method_12778(STORAGE_ROOT_Z, pos.method_10260());
    }

    /**
     * Builds a new position object on every call from the three tracked integers.
     */
    public class_2338 getStorageRootPos() {
        return new class_2338(
            this.field_6011.method_12789(STORAGE_ROOT_X),
            this.field_6011.method_12789(STORAGE_ROOT_Y),
            this.field_6011.method_12789(STORAGE_ROOT_Z));
    }

    public HacTintSnapshot clientTintSnapshot() {
        return new HacTintSnapshot(
            this.field_6011.method_12789(TINT_GRASS),
            this.field_6011.method_12789(TINT_FOLIAGE),
            this.field_6011.method_12789(TINT_WATER));
    }

    /**
     * A null snapshot is replaced by HacTintSnapshot.NEUTRAL, so the tracked tints are always
     * written.
     */
    private void setClientTintSnapshot(HacTintSnapshot tintSnapshot) {
        HacTintSnapshot snapshot = tintSnapshot == null ? HacTintSnapshot.NEUTRAL : tintSnapshot;
        this.field_6011.method_12778(TINT_GRASS, snapshot.grass());
        this.field_6011.method_12778(TINT_FOLIAGE, snapshot.foliage());
        this.field_6011.method_12778(TINT_WATER, snapshot.water());
    }

    /**
     * Leaving for any state other than RUNNING releases the contact throttle. Entering RUNNING
     * keeps its current hold, and every transition restarts ticksInState.
     */
    private void enterState(HacLifecycleState next) {
        if (next != HacLifecycleState.RUNNING) {
            this.contactMessageThrottle.release();
        }
        this.setLifecycleState(next);
        this.ticksInState = 0;
    }

    /**
     * Follower maps are pruned on both sides, but state dispatch runs only on a server level. The
     * registry entry is restored every tick, which covers entities loaded from a save without a
     * setOwnerUuid call.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        this.cleanFollowers();
        if (!(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }
        ACTIVE_BY_UUID.put(this.method_5667().toString(), this);
        switch (this.lifecycleState()) {
            case INIT -> this.tickInitState();
            case RUNNING -> this.tickRunningState();
            case PUTBLOCK -> this.tickPutBlockState(serverLevel);
            case END -> this.tickEndState();
            default -> {
            }
        }
        this.ticksInState++;
    }

    /**
     * Runs once per capture. If the capture hit its limit, the blocks are restored right away: a
     * restore with no skipped blocks goes to END, and any skipped block keeps the craft in
     * RUNNING.
     */
    private void tickInitState() {
        // INIT 阶段捕获世界方块后进入 RUNNING；达到捕获上限时立即尝试复原。
        HacMaterializer.CaptureResult captureResult = MATERIALIZER.capture(new HacMaterializer.CaptureRequest(
            (class_3218) this.method_73183(),
            this.getStorageRootPos(),
            this.rootBlockState(),
            HacMaterializer.CaptureOptions.defaults()));
        this.imitationSpace = captureResult.space();
        // 同步捕获到的墙面实体。
        HacWallEntitySyncService.syncIfPresent(this, captureResult.space());
        this.setClientTintSnapshot(this.imitationSpace.tintSnapshot());
        this.refreshRenderShell();
        // The limited or normal message key is chosen by hitLimit, and the captured count is its
        // argument in both cases.
        this.showOwnerMessage(class_2561.method_43469(captureResult.hitLimit()
                ? "message.hac_remaster.pyxis_capture_limited"
                : "message.hac_remaster.pyxis_capture",
            captureResult.capturedCount()));
        if (captureResult.hitLimit()) {
            HacMaterializer.RestoreResult restoreResult = this.restoreStoredCraft((class_3218) this.method_73183(), this.getStorageRootPos());
            this.showRestoreMessage(restoreResult);
            this.enterState(restoreResult.skippedCount() == 0 ? HacLifecycleState.END : HacLifecycleState.RUNNING);
            return;
        }
        // Clears the flag so the first RUNNING tick captures riders over the new bodies.
        this.passengersCaptured = false;
        this.enterState(HacLifecycleState.RUNNING);
    }

    private void tickRunningState() {
        // 维护碰撞体和防坠垫，首次进入时捕获乘客，长时间无输入则停下。
        this.ensureCraftBodies();
        this.cleanupMobMats();
        if (!this.passengersCaptured) {
            this.capturePassengers();
            this.passengersCaptured = true;
            this.lastOwnerPacketTick = this.field_6012;
        }
        // 60 * 20 = 1200 ticks without an owner packet stops active movement. The timer is reset
        // even when nothing was moving, so the check fires at most once per 1200 idle ticks.
        if (this.field_6012 - this.lastOwnerPacketTick > 60 * 20) {
            if (this.moveHandler.hasActiveMovementState()) {
                this.moveHandler.processStop();
            }
            this.lastOwnerPacketTick = this.field_6012;
        }
        this.moveHandler.tick(this);
    }

    private void tickPutBlockState(class_3218 serverLevel) {
        // 放置前先把 pose 校准到最近可放置的格点朝向，并用同一 rootPos 作为锚点放方块。
        class_2338 restoreRootPos = this.snapToRestoreGrid();
        HacMaterializer.RestoreResult restoreResult = this.restoreStoredCraft(serverLevel, restoreRootPos);
        this.showRestoreMessage(restoreResult);
        // A restore that skipped no blocks ends the craft. Any skipped block returns it to
        // RUNNING, so the owner can move it and try again.
        this.enterState(restoreResult.skippedCount() == 0 ? HacLifecycleState.END : HacLifecycleState.RUNNING);
    }

    /**
     * discardFollowers also drops the registry entry, and method_31472 is then applied to this
     * entity, the same call used on stale bodies.
     */
    private void tickEndState() {
        this.discardFollowers();
        this.method_31472();
    }

    /**
     * Returns a stack of the pyxis block.
     */
    @Override
    public class_1799 method_31480() {
        return new class_1799(ModBlocks.PYXIS);
    }

    /**
     * The client returns the same result without acting. On the server only the owner, and only
     * when method_5715 holds for them, can request a put-block, which itself requires RUNNING.
     */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (this.method_73183().method_8608()) {
            return class_1269.field_5812;
        }
        if (player.method_5715() && this.canOwnerOperate(player)) {
            this.requestPutBlock();
        }
        return class_1269.field_5812;
    }

    /**
     * Returns false for every damage call.
     */
    @Override
    public boolean method_64397(class_3218 level, class_1282 damageSource, float amount) {
        return false;
    }

    public void onOwnerPacketReceived() {
        this.lastOwnerPacketTick = this.field_6012;
        this.moveHandler.keepOnProcess();
    }

    /**
     * The first call while moving only stops the craft. A call while already stopped stops again
     * and snaps the pose to the grid, so two presses bring the craft to rest aligned.
     */
    public void stopForOwner() {
        if (this.lifecycleState() != HacLifecycleState.RUNNING) {
            return;
        }
        if (this.moveHandler.isCraftMoving()) {
            this.moveHandler.processStop();
            return;
        }
        this.moveHandler.processStop();
        this.snapToRestoreGrid();
    }

    /**
     * Snaps now so the pose is aligned immediately; tickPutBlockState snaps again, which leaves an
     * already aligned pose where it is.
     */
    public void restoreForOwner() {
        if (this.lifecycleState() != HacLifecycleState.RUNNING) {
            return;
        }
        this.snapToRestoreGrid();
        this.requestPutBlock();
    }

    /**
     * Follows the same path as restoreForOwner: snap the pose, then request PUTBLOCK.
     */
    public void terminateForOwner() {
        if (this.lifecycleState() != HacLifecycleState.RUNNING) {
            return;
        }
        this.snapToRestoreGrid();
        this.requestPutBlock();
    }

    /**
     * Splits a move into steps of at most 0.1 blocks on any axis and at most 3 degrees of yaw. For
     * a move of (0.35, 0, 0) with yaw 10, translation needs ceil(3.5) = 4 steps and rotation needs
     * ceil(3.33) = 4, giving 4 steps of 0.0875 and 2.5 degrees. A zero move still takes one step.
     * On the first collision the steps already applied stay in place, the craft stops, and false
     * is returned; the throttle is released only when every step succeeds.
     */
    public boolean tryMoveWithMotion(double moveX, double moveY, double moveZ, float yawDelta) {
        int translationSteps = Math.max(1, (int) Math.ceil(Math.max(Math.max(Math.abs(moveX), Math.abs(moveY)), Math.abs(moveZ)) / 0.1D));
        int rotationSteps = Math.max(1, (int) Math.ceil(Math.abs(yawDelta) / 3.0F));
        int steps = Math.max(translationSteps, rotationSteps);
        double stepX = moveX / steps;
        double stepY = moveY / steps;
        double stepZ = moveZ / steps;
        float stepYaw = yawDelta / steps;

        double currentX = this.method_23317();
        double currentY = this.method_23318();
        double currentZ = this.method_23321();
        float currentYaw = this.method_36454();
        for (int index = 0; index < steps; index++) {
            double trialX = currentX + stepX;
            double trialY = currentY + stepY;
            double trialZ = currentZ + stepZ;
            float trialYaw = currentYaw + stepYaw;
            // Passes the per-step motion so entity pushes scale with this step rather than the
            // whole move; pitch is always 0.
            HacAirCraftEntity collided = this.trySetCraftPositionAndRotation(trialX, trialY, trialZ, trialYaw, 0.0F, stepX, stepY, stepZ);
            if (collided != null) {
                this.stopImmediately();
                return false;
            }
            currentX = trialX;
            currentY = trialY;
            currentZ = trialZ;
            currentYaw = trialYaw;
            // Commits the step through setCraftPose, which also resynchronizes every live follower
            // to the accepted pose.
            this.setCraftPose(currentX, currentY, currentZ, currentYaw);
        }
        this.contactMessageThrottle.release();
        return true;
    }

    /**
     * Stops the inherited motion, the move handler and each follower, then rebuilds the root box
     * at the current position.
     */
    @Override
    public void stopImmediately() {
        super.stopImmediately();
        this.moveHandler.processStop();
        for (HacFollowerEntity follower : this.followers()) {
            follower.stopImmediately();
        }
        this.updatePyxisBounds();
    }

    /**
     * Rotates a block's centre, the relative position plus 0.5, about the root in the XZ plane.
     * With rel (1, 0, 0) and yaw 90, x = 1.5 and z = 0.5 give about (-0.5, 0.5, 1.5).
     */
    public class_243 rotatedRelativeCenter(class_2338 relativePos, float craftYaw) {
        double radians = Math.toRadians(craftYaw);
        double x = relativePos.method_10263() + 0.5D;
        double z = relativePos.method_10260() + 0.5D;
        double rotatedX = x * Math.cos(radians) - z * Math.sin(radians);
        double rotatedZ = x * Math.sin(radians) + z * Math.cos(radians);
        return new class_243(rotatedX, relativePos.method_10264() + 0.5D, rotatedZ);
    }

    /**
     * Same rotation as rotatedRelativeCenter but without the half-block offset, so it rotates the
     * block's corner offset.
     */
    public class_243 rotatedRelativeFollowerOffset(class_2338 relativePos, float craftYaw) {
        double radians = Math.toRadians(craftYaw);
        double x = relativePos.method_10263();
        double z = relativePos.method_10260();
        double rotatedX = x * Math.cos(radians) - z * Math.sin(radians);
        double rotatedZ = x * Math.sin(radians) + z * Math.cos(radians);
        return new class_243(rotatedX, relativePos.method_10264(), rotatedZ);
    }

    /**
     * Offsets from the block's corner by the shape's local centre minus 0.5 before rotating; a
     * centred shape with local centre 0.5 gives the same result as rotatedRelativeFollowerOffset.
     */
    public class_243 rotatedRelativeBodyOffset(class_2338 relativePos, float localCenterX, float localCenterY, float localCenterZ, float craftYaw) {
        double radians = Math.toRadians(craftYaw);
        double x = relativePos.method_10263() + localCenterX - 0.5D;
        double z = relativePos.method_10260() + localCenterZ - 0.5D;
        double rotatedX = x * Math.cos(radians) - z * Math.sin(radians);
        double rotatedZ = x * Math.sin(radians) + z * Math.cos(radians);
        return new class_243(rotatedX, relativePos.method_10264() + localCenterY, rotatedZ);
    }

    /**
     * Runs only on the server. Candidates come from a box derived from each live body's box with
     * the 2.0 vertical adjustment; isUncapturedPassenger filters them, and capture always binds to
     * this craft.
     */
    public void capturePassengers() {
        if (this.method_73183().method_8608()) {
            return;
        }
        // Scan the space above each craft body, then the riding entities, for passengers not yet captured.
        for (HacCraftBodyEntity body : this.craftBodies.values()) {
            if (body == null || body.method_31481()) {
                continue;
            }
            class_238 candidateBox = body.method_5829()
                .method_1009(0.0D, 2.0D, 0.0D)
                .method_989(0.0D, 2.0D, 0.0D);
            for (class_1297 entity : this.findPassengerCandidates(candidateBox)) {
                if (!this.isUncapturedPassenger(entity)) {
                    continue;
                }
                this.capturePassenger(entity, this);
            }
        }

        // Also handles entities already in getRidingEntities that are not yet captured.
        for (class_1297 entity : this.getRidingEntities()) {
            if (!this.isUncapturedPassenger(entity)) {
                continue;
            }
            this.capturePassenger(entity, this);
        }
    }

    /**
     * Server-only variant that searches above one body plus any body whose centre lies within 2.5
     * blocks of it.
     */
    public void capturePassengersAroundBody(HacCraftBodyEntity body) {
        if (this.method_73183().method_8608()) {
            return;
        }

        // 只在这个 body 及其附近 body 的上方补抓乘客。
        class_238 candidateBox = body.method_5829()
            .method_1009(0.0D, 2.0D, 0.0D)
            .method_989(0.0D, 2.0D, 0.0D);
        for (HacCraftBodyEntity neighbor : this.craftBodies.values()) {
            if (neighbor == null || neighbor == body || neighbor.method_31481()) {
                continue;
            }
            // Compares squared centre distance with 6.25. Adjacent bodies 1 block apart (1.0) are
            // merged in; bodies offset by (2, 0, 2) (8.0) are left out.
            if (neighbor.method_5829().method_1005().method_1025(body.method_5829().method_1005()) <= 2.5D * 2.5D) {
                candidateBox = candidateBox.method_991(neighbor.method_5829()
                    .method_1009(0.0D, 2.0D, 0.0D)
                    .method_989(0.0D, 2.0D, 0.0D));
            }
        }

        for (class_1297 entity : this.findPassengerCandidates(candidateBox)) {
            if (!this.isUncapturedPassenger(entity)) {
                continue;
            }
            this.capturePassenger(entity, this);
        }
    }

    /**
     * Combines the body box with a 0.05 margin and a 0.35-tall slab on its top face, so entities
     * standing on or brushing the body are captured.
     */
    public void capturePassengersTouchingBody(HacCraftBodyEntity body) {
        if (this.method_73183().method_8608()) {
            return;
        }

        class_238 bodyBounds = body.method_5829();
        class_238 touchingBounds = bodyBounds.method_1014(0.05D);
        class_238 topSurfaceBounds = new class_238(
            bodyBounds.field_1323,
            bodyBounds.field_1325,
            bodyBounds.field_1321,
            bodyBounds.field_1320,
            bodyBounds.field_1325 + 0.35D,
            bodyBounds.field_1324);
        class_238 bounds = touchingBounds.method_991(topSurfaceBounds);
        for (class_1297 entity : this.findPassengerCandidates(bounds)) {
            if (!this.isUncapturedPassenger(entity)) {
                continue;
            }
            this.capturePassenger(entity, this);
        }
    }

    /**
     * Same touching-plus-top-slab search as capturePassengersTouchingBody, applied to the root
     * entity's own 1x1x1 box.
     */
    public void capturePassengersTouchingRoot() {
        if (this.method_73183().method_8608()) {
            return;
        }

        class_238 rootBounds = this.method_5829();
        class_238 touchingBounds = rootBounds.method_1014(0.05D);
        class_238 topSurfaceBounds = new class_238(
            rootBounds.field_1323,
            rootBounds.field_1325,
            rootBounds.field_1321,
            rootBounds.field_1320,
            rootBounds.field_1325 + 0.35D,
            rootBounds.field_1324);
        class_238 bounds = touchingBounds.method_991(topSurfaceBounds);
        for (class_1297 entity : this.findPassengerCandidates(bounds)) {
            if (!this.isUncapturedPassenger(entity)) {
                continue;
            }
            this.capturePassenger(entity, this);
        }
    }

    /**
     * Records the current pose, tries the new one, and on collision reports the hit and then
     * reapplies the recorded pose with zero motion. The result of that reapplication is not
     * checked.
     */
    private HacAirCraftEntity trySetCraftPositionAndRotation(double x, double y, double z, float yaw, float pitch, double motionX, double motionY, double motionZ) {
        double prevPosX = this.method_23317();
        double prevPosY = this.method_23318();
        double prevPosZ = this.method_23321();
        float prevYaw = this.method_36454();
        float prevPitch = this.method_36455();

        HacAirCraftEntity collided = this.tryUpdatePosition(x, y, z, yaw, pitch, motionX, motionY, motionZ);
        if (collided == null) {
            return null;
        }

        this.onEntityHitBlocks(collided);
        this.tryUpdatePosition(prevPosX, prevPosY, prevPosZ, prevYaw, prevPitch, 0.0D, 0.0D, 0.0D);
        return collided;
    }

    /**
     * Checks in order: the root against blocks, each follower against blocks after moving it to
     * the trial pose, then nearby entities against the combined craft bounds. The first hit is
     * returned. Followers must be moved before getCraftBounds so the entity check sees the trial
     * pose. The suppression flag is cleared on every return path.
     */
    private HacAirCraftEntity tryUpdatePosition(double x, double y, double z, float yaw, float pitch, double motionX, double motionY, double motionZ) {
        // Passenger capture is suppressed while a trial pose is applied.
        this.suppressPassengerCapture = true;
        super.setNextPosition(x, y, z, yaw, pitch, 1);
        this.updatePyxisBounds();
        if (this.isEntityHitBlocks()) {
            this.suppressPassengerCapture = false;
            return this;
        }

        for (HacFollowerEntity follower : this.followers()) {
            follower.updateFollowerPosition(this);
            if (follower.isEntityHitBlocks()) {
                this.suppressPassengerCapture = false;
                return follower;
            }
        }

        class_238 craftBounds = this.getCraftBounds();
        if (this.intersectsBlockingEntities(craftBounds, motionX, motionY, motionZ)) {
            this.suppressPassengerCapture = false;
            return this;
        }
        this.suppressPassengerCapture = false;
        return null;
    }

    /**
     * Server only, and only when the throttle allows this tick. x and z go through
     * class_3532.method_15357 and y through Math.round, so a y of 63.5 is reported as 64.
     */
    private void onEntityHitBlocks(HacAirCraftEntity collided) {
        if (this.method_73183().method_8608()) {
            return;
        }
        if (!this.contactMessageThrottle.onContactTick(this.field_6012)) {
            return;
        }

        int x = class_3532.method_15357(collided.method_23317());
        int y = (int) Math.round(collided.method_23318());
        int z = class_3532.method_15357(collided.method_23321());
        this.showOwnerMessage(class_2561.method_43469("message.hac_remaster.craft_hit_blocks", x, y, z));
    }

    /**
     * Searches a box with a 0.01 margin around the craft. Only players can block the move; other
     * living entities are pushed aside, and other entities are ignored.
     */
    private boolean intersectsBlockingEntities(class_238 craftBounds, double motionX, double motionY, double motionZ) {
        for (class_1297 entity : this.method_73183().method_8335(this, craftBounds.method_1014(0.01D))) {
            if (entity == this
                || entity.method_31481()
                || !entity.method_5805()
                || entity instanceof HacCraftBodyEntity
                || entity instanceof HacMobMatEntity
                || this.isCapturedByThisCraft(entity)) {
                continue;
            }
            if (entity instanceof class_1657 player) {
                // Spectators are skipped, as is the owner when already riding a mat of this craft.
                if (player.method_7325() || (this.canOwnerOperate(player) && this.isCapturedByThisCraft(player))) {
                    continue;
                }
                // A player blocks the craft unless pushed clear or captured.
                if (this.isBlockingPlayerCollision(player, craftBounds, motionX, motionY, motionZ)) {
                    return true;
                }
            } else if (entity instanceof class_1309 mob) {
                // Non-player living entities (including mobs) are pushed away from the craft.
                class_243 away = new class_243(mob.method_23317() - craftBounds.method_1005().field_1352, 0.0D, mob.method_23321() - craftBounds.method_1005().field_1350);
                // A mob exactly at the craft centre has no direction to be pushed in and is left
                // alone.
                if (away.method_1027() < 0.0001D) {
                    continue;
                }
                // Push strength is 0.30 plus the horizontal step speed; a step of (0.3, 0, 0.4)
                // gives 0.30 + 0.5 = 0.8.
                double pushStrength = 0.30D + Math.sqrt(motionX * motionX + motionZ * motionZ);
                class_243 pushVec = away.method_1029().method_1021(pushStrength);
                mob.method_5762(pushVec.field_1352, 0.04D, pushVec.field_1350);
            }
        }
        return false;
    }

    // Players on the craft's top surface are captured first; others are pushed aside and only
    // captured if they still overlap the craft after both pushes.
    private boolean isBlockingPlayerCollision(class_1657 player, class_238 craftBounds, double motionX, double motionY, double motionZ) {
        class_238 playerBox = player.method_5829();
        if (!playerBox.method_994(craftBounds)) {
            return false;
        }
        // On the server and outside a trial pose, a player on the top surface is offered capture
        // first; success means they ride along and never block.
        if (this.isEntityOnCraftTopSurface(player) && !this.method_73183().method_8608() && !this.suppressPassengerCapture) {
            this.tryCapturePassenger(player);
            if (this.isCapturedByThisCraft(player)) {
                return false;
            }
        }

        // Direction from the craft centre to the player. A player exactly at the centre uses the
        // reversed motion instead.
        class_243 away = new class_243(player.method_23317() - craftBounds.method_1005().field_1352, 0.0D, player.method_23321() - craftBounds.method_1005().field_1350);
        if (away.method_1027() < 0.0001D) {
            away = new class_243(-motionX, 0.0D, -motionZ);
        }
        class_243 horizontalMotion = new class_243(motionX, 0.0D, motionZ);
        // A dot product of 0 or less means the craft is moving away from or past the player; with
        // motion toward +x and the player on the -x side, the dot is -1, so the player does not
        // block.
        if (horizontalMotion.method_1027() >= 0.0001D && away.method_1027() >= 0.0001D) {
            double approach = horizontalMotion.method_1029().method_1026(away.method_1029());
            if (approach <= 0.0D) {
                return false;
            }
        }
        // With no motion and no offset there is no direction to push, so the player blocks.
        if (away.method_1027() < 0.0001D) {
            return true;
        }

        // The first push is projected onto the player's box; if that clears the craft, the move
        // goes ahead.
        class_243 lateralPush = computeLateralSeparationPush(playerBox, craftBounds, away, motionX, motionZ);
        player.method_5762(lateralPush.field_1352, 0.04D, lateralPush.field_1350);
        class_238 projectedPlayerBox = playerBox.method_989(lateralPush.field_1352, 0.0D, lateralPush.field_1350);
        if (!projectedPlayerBox.method_994(craftBounds)) {
            return false;
        }

        // The fallback push is 0.24 plus the step speed capped at 0.30; a speed of 0.1 gives 0.34
        // and a speed of 0.5 gives 0.54.
        double fallbackMagnitude = 0.24D + Math.min(0.30D, Math.sqrt(motionX * motionX + motionZ * motionZ));
        class_243 fallbackPush = away.method_1029().method_1021(fallbackMagnitude);
        player.method_5762(fallbackPush.field_1352, 0.06D, fallbackPush.field_1350);
        class_238 fallbackPlayerBox = projectedPlayerBox.method_989(fallbackPush.field_1352, 0.0D, fallbackPush.field_1350);
        if (!fallbackPlayerBox.method_994(craftBounds)) {
            return false;
        }

        // A final capture attempt, under the same server and suppression conditions; if it fails,
        // the player blocks the move.
        if (!this.method_73183().method_8608() && !this.suppressPassengerCapture) {
            this.tryCapturePassenger(player);
            if (this.isCapturedByThisCraft(player)) {
                return false;
            }
        }
        return true;
    }

    // Separate along the dominant axis of the away vector.
    private static class_243 computeLateralSeparationPush(class_238 playerBox, class_238 craftBounds, class_243 away, double motionX, double motionZ) {
        double overlapPlusX = craftBounds.field_1320 - playerBox.field_1323;
        double overlapMinusX = playerBox.field_1320 - craftBounds.field_1323;
        double overlapPlusZ = craftBounds.field_1324 - playerBox.field_1321;
        double overlapMinusZ = playerBox.field_1324 - craftBounds.field_1321;

        double pushX = Math.min(overlapPlusX, overlapMinusX) + 0.08D;
        double pushZ = Math.min(overlapPlusZ, overlapMinusZ) + 0.08D;
        if (Math.abs(away.field_1352) >= Math.abs(away.field_1350)) {
            double signX = away.field_1352 >= 0.0D ? 1.0D : -1.0D;
            return new class_243(signX * Math.max(pushX, Math.abs(motionX) * 0.5D), 0.0D, motionZ * 0.1D);
        } else {
            double signZ = away.field_1350 >= 0.0D ? 1.0D : -1.0D;
            return new class_243(motionX * 0.1D, 0.0D, signZ * Math.max(pushZ, Math.abs(motionZ) * 0.5D));
        }
    }

    /**
     * The player's box is adjusted by 0.02 horizontally. Feet must lie from 0.35 below to 1.25
     * above the craft top, so a top of 65 accepts feet from 64.65 to 66.25, and the boxes must
     * also overlap in XZ.
     */
    private boolean isEntityOnCraftTopSurface(class_1297 entity) {
        class_238 entityBox = entity.method_5829().method_1009(0.02D, 0.0D, 0.02D);
        class_238 craftBounds = this.getCraftBounds();
        double entityFeetY = entityBox.field_1322;
        double craftTopY = craftBounds.field_1325;
        return entityFeetY >= craftTopY - 0.35D
            && entityFeetY <= craftTopY + 1.25D
            && overlapsHorizontally(entityBox, craftBounds);
    }

    /**
     * Strict overlap with a 1e-6 tolerance, so boxes that only share an edge do not count.
     */
    private static boolean overlapsHorizontally(class_238 boxA, class_238 boxB) {
        return boxA.field_1320 > boxB.field_1323 + 1.0E-6D
            && boxB.field_1320 > boxA.field_1323 + 1.0E-6D
            && boxA.field_1324 > boxB.field_1321 + 1.0E-6D
            && boxB.field_1324 > boxA.field_1321 + 1.0E-6D;
    }

    /**
     * Yaw is applied through both setters, and method_5847 gets yaw plus the facing offset. The
     * root box must be rebuilt before followers resync, because they are positioned from this
     * pose.
     */
    private void setCraftPose(double x, double y, double z, float yaw) {
        this.method_5814(x, y, z);
        this.method_36456(yaw);
        this.method_5636(yaw);
        this.method_5847(yaw + this.directionOffsetDegrees());
        this.updatePyxisBounds();
        this.syncFollowers();
    }

    /**
     * Rebuilds the pyxis block state from the tracked facing index and half, so the capture sees
     * the same root block that was placed.
     */
    private class_2680 rootBlockState() {
        return ModBlocks.PYXIS.method_9564()
            .method_11657(PyxisBlock.FACING, class_2350.method_10139(this.field_6011.method_12789(FACING_2D)))
            .method_11657(PyxisBlock.HALF, this.isUpperHalf() ? class_2760.field_12619 : class_2760.field_12617);
    }

    private HacMaterializer.RestoreResult restoreStoredCraft(class_3218 serverLevel, class_2338 restoreRootPos) {
        return MATERIALIZER.restore(new HacMaterializer.RestoreRequest(
            serverLevel,
            restoreRootPos,
            this.restoreRotation(),
            this.imitationSpace,
            HacMaterializer.RestoreOptions.defaults()));
    }

    /**
     * Rounds the free-floating position to the nearest whole cell.
     */
    private class_2338 snappedRestoreRootPos() {
        // 支援器浮在任意世界坐标；复原阶段统一吸附到最近整格，再用这个 rootPos 作为模板朝向锚点。
        return HacGridAlignment.snapCenteredRoot(this.method_23317(), this.method_23318(), this.method_23321());
    }

    /**
     * Centres x and z in the snapped cell, keeps the snapped y, and quantizes yaw to a quarter
     * turn. Yaw 100 gives 1.11 + 0.5 = 1.61, hence 1 and 90 degrees; yaw 350 gives 4.39, hence 4,
     * and 4 & 3 = 0, so 0 degrees.
     */
    private class_2338 snapToRestoreGrid() {
        class_2338 snappedRootPos = this.snappedRestoreRootPos();
        double x = snappedRootPos.method_10263() + 0.5D;
        double z = snappedRootPos.method_10260() + 0.5D;
        double y = snappedRootPos.method_10264();
        int direction = class_3532.method_15357(this.method_36454() * 4.0F / 360.0F + 0.5D) & 0b11;
        this.setCraftPose(x, y, z, direction * 90.0F);
        return snappedRootPos;
    }

    /**
     * Quantizes the current yaw to a quarter-turn index from 0 to 3. Indices 1 to 3 map to the
     * three listed rotation constants, and 0 falls to the default.
     */
    private class_2470 restoreRotation() {
        int currentQuarterTurn = class_3532.method_15375(this.normalizeQuarterTurn(this.method_36454()) / 90.0F + 0.5F) & 0b11;
        return switch (currentQuarterTurn) {
            case 1 -> class_2470.field_11463;
            case 2 -> class_2470.field_11464;
            case 3 -> class_2470.field_11465;
            default -> class_2470.field_11467;
        };
    }

    private float normalizeQuarterTurn(float yaw) {
        int quarterTurn = class_3532.method_15375(yaw / 90.0F + 0.5F);
        return quarterTurn * 90.0F;
    }

    /**
     * A 1x1x1 box centred on x and z with its base at the entity's y. It must be rebuilt after
     * every position change, because getCraftBounds starts from it.
     */
    private void updatePyxisBounds() {
        this.method_5857(new class_238(
            this.method_23317() - 0.5D,
            this.method_23318(),
            this.method_23321() - 0.5D,
            this.method_23317() + 0.5D,
            this.method_23318() + 1.0D,
            this.method_23321() + 0.5D));
    }

    /**
     * Swaps each render-shell block for the core's render-safe state and drops entries for which
     * method_26215 holds. The tracked count comes from blockCount(), so it can exceed the visible
     * shell's size.
     */
    private void refreshRenderShell() {
        List<HacImitationSpace.HacStoredBlock> visibleShell = new ArrayList<>();
        for (HacImitationSpace.HacStoredBlock block : this.imitationSpace.renderShellBlocks()) {
            class_2680 safeState = CORE.toSafeRenderState(block.state());
            if (!safeState.method_26215()) {
                visibleShell.add(new HacImitationSpace.HacStoredBlock(block.relativePos(), safeState, block.tilePayload()));
            }
        }
        this.visibleShell = visibleShell;
        this.field_6011.method_12778(STORED_BLOCK_COUNT, this.imitationSpace.blockCount());
    }

    /**
     * Keeps input order and returns only blocks equal to an entry of the filtered shell.
     */
    private List<HacImitationSpace.HacStoredBlock> visibleShellBlocks(List<HacImitationSpace.HacStoredBlock> blocks) {
        Set<HacImitationSpace.HacStoredBlock> visible = new HashSet<>(this.visibleShell);
        return blocks.stream().filter(visible::contains).toList();
    }

    /**
     * Replaces any body under the same key and discards a different, still-live body it displaced,
     * so each key keeps one live body.
     */
    public void registerRecoveredCraftBody(HacCraftBodyEntity body) {
        HacCraftBodyEntity existing = this.craftBodies.put(body.bodyKey(), body);
        if (existing != null && existing != body && !existing.method_31481()) {
            existing.method_31472();
        }
    }

    public void registerRecoveredMobMat(HacMobMatEntity mat) {
        this.mobMats.put(mat.method_5667(), mat);
    }

    public boolean suppressPassengerCapture() {
        return this.suppressPassengerCapture;
    }

    /**
     * Returns null when no live craft is registered under that entity UUID.
     */
    public static HacPyxisEntity activeByUuid(String uuid) {
        return ACTIVE_BY_UUID.get(uuid);
    }

    private void ensureCraftBodies() {
        if (this.method_73183().method_8608()) {
            return;
        }
        // body 遍历只读 surfaceBlocks，因此半磁力方块不会生成实体，也不会被碰撞盒包裹。
        int craftBodySizeLimit = CORE.craftBodySize();
        Map<String, HacCraftBodyEntity> nextBodies = new HashMap<>();
        for (HacImitationSpace.HacStoredBlock block : this.imitationSpace.surfaceBlocks()) {
            if (block.relativePos().equals(class_2338.field_10980)) {
                continue;
            }
            // A negative limit disables the size check. Otherwise the largest absolute coordinate
            // is compared; rel (3, -5, 2) gives 5, which a limit of 4 excludes.
            if (craftBodySizeLimit >= 0) {
                class_2338 rel = block.relativePos();
                int chebyshev = Math.max(Math.abs(rel.method_10263()), Math.max(Math.abs(rel.method_10264()), Math.abs(rel.method_10260())));
                if (chebyshev > craftBodySizeLimit) {
                    continue;
                }
            }
            // World position is the stored offset from this entity's current block position; a
            // block with an empty collision shape gets no body.
            class_2338 worldPos = block.absolutePos(this.method_24515());
            class_265 shape = block.state().method_26220(this.method_73183(), worldPos);
            if (shape.method_1110()) {
                continue;
            }
            String bodyKey = block.relativePos().method_23854();
            // Taking an existing body out of the old map marks it as still needed; whatever
            // remains afterwards is stale and is discarded below.
            HacCraftBodyEntity body = this.craftBodies.remove(bodyKey);
            if (body == null || body.method_31481()) {
                body = new HacCraftBodyEntity(ModEntities.HAC_CRAFT_BODY, this.method_73183());
                body.bindToCraft(this, block.relativePos(), bodyKey, shape.method_1107());
                this.method_73183().method_8649(body);
            }
            nextBodies.put(bodyKey, body);
        }
        for (HacCraftBodyEntity staleBody : this.craftBodies.values()) {
            if (!staleBody.method_31481()) {
                staleBody.method_31472();
            }
        }
        this.craftBodies.clear();
        this.craftBodies.putAll(nextBodies);
    }

    private void syncFollowers() {
        for (HacFollowerEntity follower : this.followers()) {
            if (!follower.method_31481()) {
                follower.updateFollowerPosition(this);
            }
        }
    }

    /**
     * Drops null or removed entries from both follower maps, so followers() and getCraftBounds
     * only see live entities.
     */
    private void cleanFollowers() {
        this.craftBodies.entrySet().removeIf(entry -> entry.getValue() == null || entry.getValue().method_31481());
        this.mobMats.entrySet().removeIf(entry -> entry.getValue() == null || entry.getValue().method_31481());
    }

    /**
     * Bodies come before mats, which sets the order in which tryUpdatePosition checks followers
     * and which hit it reports first.
     */
    private List<HacFollowerEntity> followers() {
        List<HacFollowerEntity> followers = new ArrayList<>(this.craftBodies.size() + this.mobMats.size());
        followers.addAll(this.craftBodies.values());
        followers.addAll(this.mobMats.values());
        return followers;
    }

    /**
     * Collects stale mat keys first and removes them after the loop, then prunes bodies the same
     * way.
     */
    private void cleanupMobMats() {
        List<UUID> staleKeys = new ArrayList<>();
        for (var entry : this.mobMats.entrySet()) {
            if (entry.getValue() == null || entry.getValue().method_31481()) {
                staleKeys.add(entry.getKey());
            }
        }
        for (UUID staleKey : staleKeys) {
            this.mobMats.remove(staleKey);
        }
        this.craftBodies.entrySet().removeIf(entry -> entry.getValue() == null || entry.getValue().method_31481());
    }

    /**
     * Combines the root box with every live body's box; mob mats are not part of the craft bounds.
     */
    private class_238 getCraftBounds() {
        class_238 craftBounds = this.method_5829();
        for (HacCraftBodyEntity body : this.craftBodies.values()) {
            if (!body.method_31481()) {
                craftBounds = craftBounds.method_991(body.method_5829());
            }
        }
        return craftBounds;
    }

    /**
     * Applies the same 2.0 vertical adjustment that capturePassengers uses around each body, here
     * to the whole craft.
     */
    private class_238 getCraftPassengerBounds() {
        class_238 craftBounds = this.getCraftBounds();
        return craftBounds.method_1009(0.0D, 2.0D, 0.0D)
            .method_989(0.0D, 2.0D, 0.0D);
    }

    /**
     * The predicate accepts every entity except this one, so callers must filter the results with
     * isUncapturedPassenger.
     */
    private List<class_1297> findPassengerCandidates(class_238 bounds) {
        return this.method_73183().method_8333(this, bounds, entity -> true);
    }

    /**
     * An entity already riding anything is refused. Success means it now rides a mat owned by this
     * craft.
     */
    private boolean tryCapturePassenger(class_1297 entity) {
        if (entity.method_5854() != null) {
            return false;
        }
        this.capturePassenger(entity, this);
        return this.isCapturedByThisCraft(entity);
    }

    /**
     * Captured means riding a HacMobMatEntity whose owner is this exact instance; a mat of another
     * craft does not count.
     */
    private boolean isCapturedByThisCraft(class_1297 entity) {
        if (entity.method_5854() instanceof HacMobMatEntity mat) {
            return mat.owner() == this;
        }
        return false;
    }

    /**
     * Discards live bodies and mats, clears both maps, and unregisters from ACTIVE_BY_UUID.
     */
    private void discardFollowers() {
        for (HacCraftBodyEntity body : this.craftBodies.values()) {
            if (!body.method_31481()) {
                body.method_31472();
            }
        }
        this.craftBodies.clear();
        for (HacMobMatEntity mat : this.mobMats.values()) {
            if (!mat.method_31481()) {
                mat.method_31472();
            }
        }
        this.mobMats.clear();
        ACTIVE_BY_UUID.remove(this.method_5667().toString());
    }

    /**
     * Unregisters and asks the core to clean up its imitators before the inherited removal runs.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        ACTIVE_BY_UUID.remove(this.method_5667().toString());
        CORE.cleanupImitators();
        super.method_5650(reason);
    }

    /**
     * Reports the restored count when nothing was skipped and the skipped count otherwise; 120
     * restored with 0 skipped gives pyxis_restore with 120, and 3 skipped gives
     * pyxis_restore_blocked with 3.
     */
    private void showRestoreMessage(HacMaterializer.RestoreResult restoreResult) {
        this.showOwnerMessage(class_2561.method_43469(restoreResult.skippedCount() == 0
                ? "message.hac_remaster.pyxis_restore"
                : "message.hac_remaster.pyxis_restore_blocked",
            restoreResult.skippedCount() == 0 ? restoreResult.restoredCount() : restoreResult.skippedCount()));
    }

    /**
     * Does nothing with no owner or off a server level. UUID.fromString throws on a malformed
     * string, and an owner not found by method_18470 gets no message.
     */
    private void showOwnerMessage(class_2561 message) {
        String ownerUuidValue = this.field_6011.method_12789(OWNER_UUID);
        if (ownerUuidValue.isEmpty() || !(this.method_73183() instanceof class_3218 serverLevel)) {
            return;
        }
        class_1657 player = serverLevel.method_18470(UUID.fromString(ownerUuidValue));
        if (player != null) {
            player.method_7353(message, false);
        }
    }
}
