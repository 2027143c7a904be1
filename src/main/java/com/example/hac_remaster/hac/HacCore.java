/*
 * Holds one process-wide set of block-movement settings and a registry of imitator objects,
 * reached through getInstance. Settings start from field defaults and can be overridden from JVM
 * system properties by initializeFromSystemProperties. After that, setters and replace methods
 * change them. The four block sets handed out by the getters are the same live sets that
 * isMoveable consults. isMoveable applies the ignored, target and appendix sets before falling
 * back to the instanceof category chain in isDefaultMoveable. Imitators go into a server or client
 * weak set according to imitatorServerSide, and the process methods forward data to each
 * registered imitator whose imitatorEntityId matches, holding that set's lock while iterating.
 */
package com.example.hac_remaster.hac;

import com.example.hac_remaster.network.HacCraftInputPayload;
import com.example.hac_remaster.registry.ModBlocks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_10322;
import net.minecraft.class_10594;
import net.minecraft.class_11586;
import net.minecraft.class_1657;
import net.minecraft.class_2195;
import net.minecraft.class_2199;
import net.minecraft.class_2202;
import net.minecraft.class_2211;
import net.minecraft.class_2215;
import net.minecraft.class_2221;
import net.minecraft.class_2238;
import net.minecraft.class_2241;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2260;
import net.minecraft.class_2269;
import net.minecraft.class_2272;
import net.minecraft.class_2279;
import net.minecraft.class_2281;
import net.minecraft.class_2283;
import net.minecraft.class_2286;
import net.minecraft.class_2289;
import net.minecraft.class_2298;
import net.minecraft.class_2301;
import net.minecraft.class_2302;
import net.minecraft.class_2304;
import net.minecraft.class_2309;
import net.minecraft.class_2313;
import net.minecraft.class_2315;
import net.minecraft.class_2318;
import net.minecraft.class_2320;
import net.minecraft.class_2323;
import net.minecraft.class_2325;
import net.minecraft.class_2331;
import net.minecraft.class_2333;
import net.minecraft.class_2336;
import net.minecraft.class_2337;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2354;
import net.minecraft.class_2362;
import net.minecraft.class_2363;
import net.minecraft.class_2366;
import net.minecraft.class_2373;
import net.minecraft.class_2377;
import net.minecraft.class_2381;
import net.minecraft.class_2383;
import net.minecraft.class_2387;
import net.minecraft.class_2389;
import net.minecraft.class_2399;
import net.minecraft.class_2401;
import net.minecraft.class_2406;
import net.minecraft.class_2420;
import net.minecraft.class_2421;
import net.minecraft.class_2426;
import net.minecraft.class_2428;
import net.minecraft.class_2429;
import net.minecraft.class_2440;
import net.minecraft.class_2442;
import net.minecraft.class_2453;
import net.minecraft.class_2457;
import net.minecraft.class_2458;
import net.minecraft.class_2459;
import net.minecraft.class_2462;
import net.minecraft.class_2465;
import net.minecraft.class_2472;
import net.minecraft.class_2473;
import net.minecraft.class_2478;
import net.minecraft.class_2480;
import net.minecraft.class_2482;
import net.minecraft.class_2484;
import net.minecraft.class_2496;
import net.minecraft.class_2510;
import net.minecraft.class_2513;
import net.minecraft.class_2521;
import net.minecraft.class_2527;
import net.minecraft.class_2533;
import net.minecraft.class_2537;
import net.minecraft.class_2538;
import net.minecraft.class_2541;
import net.minecraft.class_2542;
import net.minecraft.class_2544;
import net.minecraft.class_2546;
import net.minecraft.class_2549;
import net.minecraft.class_2555;
import net.minecraft.class_2557;
import net.minecraft.class_2577;
import net.minecraft.class_2665;
import net.minecraft.class_2671;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3708;
import net.minecraft.class_3709;
import net.minecraft.class_3711;
import net.minecraft.class_3713;
import net.minecraft.class_3715;
import net.minecraft.class_3717;
import net.minecraft.class_3718;
import net.minecraft.class_3736;
import net.minecraft.class_3749;
import net.minecraft.class_3830;
import net.minecraft.class_3922;
import net.minecraft.class_3962;
import net.minecraft.class_4481;
import net.minecraft.class_4771;
import net.minecraft.class_4772;
import net.minecraft.class_4774;
import net.minecraft.class_4776;
import net.minecraft.class_4777;
import net.minecraft.class_4850;
import net.minecraft.class_4950;
import net.minecraft.class_4951;
import net.minecraft.class_5172;
import net.minecraft.class_5541;
import net.minecraft.class_5542;
import net.minecraft.class_5543;
import net.minecraft.class_5544;
import net.minecraft.class_5545;
import net.minecraft.class_5551;
import net.minecraft.class_5554;
import net.minecraft.class_5555;
import net.minecraft.class_5635;
import net.minecraft.class_5689;
import net.minecraft.class_5703;
import net.minecraft.class_5777;
import net.minecraft.class_5800;
import net.minecraft.class_5801;
import net.minecraft.class_5802;
import net.minecraft.class_5804;
import net.minecraft.class_5805;
import net.minecraft.class_5806;
import net.minecraft.class_5808;
import net.minecraft.class_5809;
import net.minecraft.class_6089;
import net.minecraft.class_7113;
import net.minecraft.class_7115;
import net.minecraft.class_7116;
import net.minecraft.class_7117;
import net.minecraft.class_7125;
import net.minecraft.class_7126;
import net.minecraft.class_7130;
import net.minecraft.class_7268;
import net.minecraft.class_7713;
import net.minecraft.class_7714;
import net.minecraft.class_7715;
import net.minecraft.class_7923;
import net.minecraft.class_7938;
import net.minecraft.class_8168;
import net.minecraft.class_8170;
import net.minecraft.class_8171;
import net.minecraft.class_8236;
import net.minecraft.class_8237;
import net.minecraft.class_8238;
import net.minecraft.class_8886;
import net.minecraft.class_8960;
import net.minecraft.class_9197;
import net.minecraft.class_9366;

/**
 * Singleton with a private constructor, so every caller shares the one eagerly created instance
 * and therefore the same settings and imitator sets.
 */
public final class HacCore {
    private static final HacCore INSTANCE = new HacCore();

    private int blockLimit = HacConfigData.DEFAULT_BLOCK_LIMIT;
    /** 图块数据分片大小；默认 512KiB。 */
    private int tileDataChunkBytes = 512 * 1024;
    /**
     * The -1 start value is kept unless a system property or setCraftBodySize replaces it; nothing
     * in this class interprets it.
     */
    private int craftBodySize = -1;
    /**
     * Read only through moveKeepTime(); this class applies no unit or range check to 1200 or to
     * replacements.
     */
    private int moveKeepTime = 1200;
    private boolean creativeOnly = false;

    /**
     * Mutable sets shared with callers through the getters below, so adding to a returned set
     * immediately changes what isMoveable and shouldIgnoreRender decide.
     */
    private final Set<class_2248> targetBlocks = new HashSet<>();
    private final Set<class_2248> appendixBlocks = new HashSet<>();
    private final Set<class_2248> ignoredBlocks = new HashSet<>();
    private final Set<class_2248> ignoreRenderBlocks = new HashSet<>();

    /**
     * Backed by WeakHashMap keys, so a registered imitator does not stay reachable through these
     * sets alone and its entry drops out once it is otherwise collected; iteration must happen
     * under the set's own lock, as every method here does.
     */
    private final Set<HacImitator> imitatorServer = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<HacImitator> imitatorClient = Collections.newSetFromMap(new WeakHashMap<>());

    private HacCore() {}

    public static HacCore getInstance() {
        return INSTANCE;
    }

    /**
     * 从 JVM 系统属性加载初值。
     */
    public void initializeFromSystemProperties() {
        // Integer.getInteger falls back to the current field value when the property is absent or
        // not a parseable integer, so a bad value silently keeps the default.
        blockLimit = Integer.getInteger("hac.blockLimit", blockLimit);
        craftBodySize = Integer.getInteger("hac.craftBodySize", craftBodySize);
        moveKeepTime = Integer.getInteger("hac.moveKeepTime", moveKeepTime);
        // Boolean.getBoolean is true only for the text "true" (case-insensitive), and OR-ing with
        // the current value means a property can switch creativeOnly on but never off.
        creativeOnly = Boolean.getBoolean("hac.creativeOnly") || creativeOnly;

        // These calls only add to the existing sets and never clear them, so calling this method
        // twice keeps the entries from the first call.
        loadBlockSet("hac.targetBlocks", targetBlocks);
        loadBlockSet("hac.appendixBlocks", appendixBlocks);
        loadBlockSet("hac.ignoredBlocks", ignoredBlocks);
        loadBlockSet("hac.ignoreRenderBlocks", ignoreRenderBlocks);
    }

    public int blockLimit() {
        return blockLimit;
    }

    public void setBlockLimit(int blockLimit) {
        this.blockLimit = blockLimit;
    }

    /**
     * 替换忽略方块列表。
     */
    public void replaceIgnoredBlocks(Set<class_2248> blocks) {
        // Clears before copying, so passing the very set returned by ignoredBlocks() leaves it
        // empty, and a null argument throws from addAll only after the old contents are already
        // gone.
        ignoredBlocks.clear();
        ignoredBlocks.addAll(blocks);
    }

    /** 替换渲染忽略集。 */
    public void replaceIgnoreRenderBlocks(Set<class_2248> blocks) {
        // Same clear-then-copy order as replaceIgnoredBlocks, with the same effect when given this
        // set itself or null.
        ignoreRenderBlocks.clear();
        ignoreRenderBlocks.addAll(blocks);
    }

    /**
     * No setter or property touches this field, so it always returns the initial 512 * 1024 =
     * 524288.
     */
    public int getTileDataChunkBytes() {
        return tileDataChunkBytes;
    }

    public int craftBodySize() {
        return craftBodySize;
    }

    public void setCraftBodySize(int craftBodySize) {
        this.craftBodySize = craftBodySize;
    }

    public int moveKeepTime() {
        return moveKeepTime;
    }

    public void setMoveKeepTime(int moveKeepTime) {
        this.moveKeepTime = moveKeepTime;
    }

    public boolean creativeOnly() {
        return creativeOnly;
    }

    public void setCreativeOnly(boolean creativeOnly) {
        this.creativeOnly = creativeOnly;
    }

    /**
     * Returns the live set rather than a copy; mutations are seen by isMoveable on its next call.
     */
    public Set<class_2248> targetBlocks() {
        return targetBlocks;
    }

    public Set<class_2248> appendixBlocks() {
        return appendixBlocks;
    }

    public Set<class_2248> ignoredBlocks() {
        return ignoredBlocks;
    }

    public Set<class_2248> ignoreRenderBlocks() {
        return ignoreRenderBlocks;
    }

    /**
     * Checks run from most to least specific. Example: a block in both ignoredBlocks and
     * appendixBlocks is rejected, because the ignored check runs before the appendix one.
     */
    public boolean isMoveable(class_3218 level, class_2338 pos, class_2680 state) {
        // States for which method_26215 holds, or which match class_2246.field_9987, are rejected
        // before any configured set is consulted, so no configuration can make them moveable.
        if (state.method_26215() || state.method_27852(class_2246.field_9987)) {
            return false;
        }

        class_2248 block = state.method_26204();
        if (ignoredBlocks.contains(block)) {
            return false;
        }

        // A non-empty targetBlocks turns the check into a whitelist. Only target or appendix
        // blocks pass, and the default category rules are skipped entirely. Example: with
        // targetBlocks holding one block, any other block not in appendixBlocks returns false even
        // if isDefaultMoveable would accept it.
        if (!targetBlocks.isEmpty()) {
            return targetBlocks.contains(block) || appendixBlocks.contains(block);
        }

        // Reached only when targetBlocks is empty; here appendixBlocks adds blocks on top of the
        // default rules instead of restricting them.
        if (appendixBlocks.contains(block)) {
            return true;
        }

        return isDefaultMoveable(level, pos, state);
    }

    public boolean shouldIgnoreRender(class_2248 block) {
        return ignoreRenderBlocks.contains(block);
    }

    /** 忽略渲染的方块视为空气。 */
    public class_2680 toSafeRenderState(class_2680 state) {
        // Only the class_2248 of the state is tested, so every state of an ignored block is
        // swapped for the default state of field_10124, whatever its properties.
        return shouldIgnoreRender(state.method_26204()) ? class_2246.field_10124.method_9564() : state;
    }

    /**
     * The instanceof tests also match subclasses of the listed types. The field_ constants are
     * compared by identity, so only those exact instances match through that branch.
     */
    public boolean hasSpecialRender(class_2680 state) {
        class_2248 block = state.method_26204();

        if (block instanceof class_2281 || block instanceof class_2336 || block instanceof class_2480) {
            return true;
        }
        if (block instanceof class_2478 || block instanceof class_7713 || block instanceof class_7715) {
            return true;
        }
        if (block instanceof class_2484 || block instanceof class_2549) {
            return true;
        }
        if (block instanceof class_2244) {
            return true;
        }
        if (block instanceof class_2215 || block instanceof class_2546) {
            return true;
        }
        if (block instanceof class_3709 || block instanceof class_3922) {
            return true;
        }
        if (block == class_2246.field_10485
                || block == class_2246.field_10502
                || block == class_2246.field_10327
                || block == class_2246.field_16330
                || block == class_2246.field_10333) {
            return true;
        }
        if (block instanceof class_8168) {
            return true;
        }
        return block instanceof class_8170;
    }

    public void registerImitator(HacImitator imitator) {
        // Only this method holds both locks, always server before client; any new code that needs
        // both must take them in the same order to avoid a lock-order deadlock with this method.
        synchronized (imitatorServer) {
            synchronized (imitatorClient) {
                // Each imitator lands in exactly one set, chosen once here; if imitatorServerSide
                // later changes, it is not moved. Adding an imitator already present is a no-op
                // because these are sets.
                if (imitator.imitatorServerSide()) {
                    imitatorServer.add(imitator);
                } else {
                    imitatorClient.add(imitator);
                }
            }
        }
    }

    public void cleanupImitators() {
        // Each set is locked separately in turn, so this never holds both locks at once and cannot
        // deadlock with registerImitator.
        cleanupWeakSet(imitatorServer);
        cleanupWeakSet(imitatorClient);
    }

    /**
     * Every server imitator whose imitatorEntityId equals payload.entityId() receives the input,
     * not just the first match; with no match the payload is silently dropped.
     */
    public void processMoveServer(HacCraftInputPayload payload, class_1657 player) {
        synchronized (imitatorServer) {
            for (HacImitator imitator : imitatorServer) {
                // The null test skips a null element if one was registered; entries for collected
                // imitators are already removed by the WeakHashMap.
                if (imitator != null && imitator.imitatorEntityId() == payload.entityId()) {
                    imitator.processMoveInput(payload, player);
                }
            }
        }
    }

    /**
     * Same match-all dispatch as processMoveServer, but keyed by a bare entity id and routed to
     * requestSurfaceFromClient on server-side imitators.
     */
    public void processRequestSurfaces(int entityId, class_3222 player) {
        synchronized (imitatorServer) {
            for (HacImitator imitator : imitatorServer) {
                if (imitator != null && imitator.imitatorEntityId() == entityId) {
                    imitator.requestSurfaceFromClient(player);
                }
            }
        }
    }

    /**
     * Client-side counterpart: the byte array is passed as-is to each matching client imitator, so
     * they all receive the same array instance.
     */
    public void processAppendSurface(int entityId, byte[] data) {
        synchronized (imitatorClient) {
            for (HacImitator imitator : imitatorClient) {
                if (imitator != null && imitator.imitatorEntityId() == entityId) {
                    imitator.addClientSurfaces(data);
                }
            }
        }
    }

    /**
     * Identical routing to processAppendSurface, except that it calls addClientSemiSurfaces.
     */
    public void processAppendSemiSurface(int entityId, byte[] data) {
        synchronized (imitatorClient) {
            for (HacImitator imitator : imitatorClient) {
                if (imitator != null && imitator.imitatorEntityId() == entityId) {
                    imitator.addClientSemiSurfaces(data);
                }
            }
        }
    }

    /**
     * Forwards the string list unchanged to each matching client imitator's addClientTileData;
     * unmatched ids drop the data.
     */
    public void processAppendTileEntityData(int entityId, List<String> data) {
        synchronized (imitatorClient) {
            for (HacImitator imitator : imitatorClient) {
                if (imitator != null && imitator.imitatorEntityId() == entityId) {
                    imitator.addClientTileData(data);
                }
            }
        }
    }

    /**
     * The first four category tests return true regardless of the state, while the later ones
     * return only the method_15769 result from method_26227. Because those later branches all
     * return the same expression, their order among themselves does not matter. Their only effect
     * is to skip the extra method_26234(level, pos) test at the end.
     */
    private boolean isDefaultMoveable(class_3218 level, class_2338 pos, class_2680 state) {
        class_2248 block = state.method_26204();

        // ModBlocks.PYXIS is accepted before any category check, so it is moveable even if it
        // would fail the fluid-style test below.
        if (block == ModBlocks.PYXIS) {
            return true;
        }
        // Some types appear in more than one list; the earliest matching list decides. Example:
        // class_8168 is in both isContainerBlock and isModernBlock, so it returns true here and
        // never reaches the method_26227 check in the isModernBlock branch.
        if (isContainerBlock(block)) {
            return true;
        }
        if (isFunctionalTileEntityBlock(block)) {
            return true;
        }
        if (isRedstoneComponent(block)) {
            return true;
        }
        // From here on, a category match still rejects the state unless method_15769 holds for its
        // method_26227 value.
        if (isStructuralBlock(block)) {
            return state.method_26227().method_15769();
        }
        if (isDecorativeBlock(block)) {
            return state.method_26227().method_15769();
        }
        if (isDirectionalBlock(block)) {
            return state.method_26227().method_15769();
        }
        if (isMoveablePlant(block)) {
            return state.method_26227().method_15769();
        }
        if (isModernBlock(block)) {
            return state.method_26227().method_15769();
        }
        // Unlike the other category tests, isCopperBlock goes by the block's registry name rather
        // than its type, so this branch is the only one reached by name text.
        if (isCopperBlock(block)) {
            return state.method_26227().method_15769();
        }
        // Fallback for blocks in no category: both the method_15769 check and method_26234 at this
        // level and pos must pass, so unlisted blocks face a stricter test than listed ones.
        return state.method_26227().method_15769() && state.method_26234(level, pos);
    }

    /**
     * Every test here is instanceof, so subclasses of each listed type are treated as containers
     * and always moveable.
     */
    private boolean isContainerBlock(class_2248 block) {
        return block instanceof class_2281 || block instanceof class_2336 ||
               block instanceof class_2480 || block instanceof class_2363 ||
               block instanceof class_2260 || block instanceof class_2315 ||
               block instanceof class_2325 || block instanceof class_2377 ||
               block instanceof class_3715 || block instanceof class_3708 ||
               block instanceof class_7714 || block instanceof class_8886 ||
               block instanceof class_8168 || block instanceof class_11586;
    }

    private boolean isFunctionalTileEntityBlock(class_2248 block) {
        return block instanceof class_2478 || block instanceof class_7713 ||
               block instanceof class_7715 || block instanceof class_2484 ||
               block instanceof class_2549 || block instanceof class_2428 ||
               block instanceof class_2387 || block instanceof class_2199 ||
               block instanceof class_2238 || block instanceof class_3709 ||
               block instanceof class_3922 || block instanceof class_2309 ||
               block instanceof class_2362 || block instanceof class_3749 ||
               block instanceof class_2244 || block instanceof class_2215 ||
               block instanceof class_2546 || block instanceof class_4481 ||
               block instanceof class_2289 || block instanceof class_2331 ||
               block instanceof class_2333 || block instanceof class_8170 ||
               block instanceof class_7126 || block instanceof class_5703 ||
               block instanceof class_8236 || block instanceof class_7268 ||
               block instanceof class_8960 || block instanceof class_9197 ||
               block instanceof class_2496;
    }

    /**
     * class_5703, class_8236 and class_2309 also appear in isFunctionalTileEntityBlock, which runs
     * first, so for them this list has no effect on the result.
     */
    private boolean isRedstoneComponent(class_2248 block) {
        return block instanceof class_2665 || block instanceof class_2671 ||
               block instanceof class_2462 || block instanceof class_2286 ||
               block instanceof class_2426 || block instanceof class_4850 ||
               block instanceof class_5554 || block instanceof class_2537 ||
               block instanceof class_2538 || block instanceof class_5703 ||
               block instanceof class_8236 || block instanceof class_2457 ||
               block instanceof class_2401 || block instanceof class_2269 ||
               block instanceof class_2440 || block instanceof class_2557 ||
               block instanceof class_2313 || block instanceof class_2442 ||
               block instanceof class_2459 || block instanceof class_2458 ||
               block instanceof class_2453 || block instanceof class_2309;
    }

    private boolean isStructuralBlock(class_2248 block) {
        return block instanceof class_2482 || block instanceof class_2510 ||
               block instanceof class_2241 || block instanceof class_2527 ||
               block instanceof class_2555 || block instanceof class_2399 ||
               block instanceof class_2541 || block instanceof class_2533 ||
               block instanceof class_2323 || block instanceof class_2354 ||
               block instanceof class_2349 || block instanceof class_2544 ||
               block instanceof class_2429 || block instanceof class_2389 ||
               block instanceof class_5172 || block instanceof class_3736;
    }

    private boolean isDecorativeBlock(class_2248 block) {
        return block instanceof class_2373 || block instanceof class_2577 ||
               block instanceof class_5551 || block instanceof class_2337 ||
               block instanceof class_5544 || block instanceof class_5545 ||
               block instanceof class_5689 || block instanceof class_2298 ||
               block instanceof class_2221 || block instanceof class_2301 ||
               block instanceof class_5542 || block instanceof class_5777 ||
               block instanceof class_7130 || block instanceof class_2472 ||
               block instanceof class_2542 || block instanceof class_8238 ||
               block instanceof class_2272 || block instanceof class_10594 ||
               block instanceof class_2521 || block instanceof class_2320;
    }

    private boolean isDirectionalBlock(class_2248 block) {
        return block instanceof class_2383 || block instanceof class_2318 ||
               block instanceof class_2465 || block instanceof class_2366 ||
               block instanceof class_2406 || block instanceof class_3718 ||
               block instanceof class_3713 || block instanceof class_3717 ||
               block instanceof class_3711 || block instanceof class_2304 ||
               block instanceof class_3962;
    }

    private boolean isMoveablePlant(class_2248 block) {
        return block instanceof class_2473 || block instanceof class_2202 ||
               block instanceof class_2211 || block instanceof class_2302 ||
               block instanceof class_2513 || block instanceof class_2195 ||
               block instanceof class_3830 || block instanceof class_5805 ||
               block instanceof class_5804 || block instanceof class_4777 ||
               block instanceof class_4950 || block instanceof class_4776 ||
               block instanceof class_4951 || block instanceof class_5801 ||
               block instanceof class_5802 || block instanceof class_5808 ||
               block instanceof class_5806 || block instanceof class_4774 ||
               block instanceof class_5800 || block instanceof class_10322 ||
               block instanceof class_2420 || block instanceof class_2381 ||
               block instanceof class_4771 || block instanceof class_4772 ||
               block instanceof class_2421 || block instanceof class_2283 ||
               block instanceof class_2279 || block instanceof class_8237 ||
               block instanceof class_8171 || block instanceof class_5809 ||
               block instanceof class_7116 || block instanceof class_7115;
    }

    /**
     * Several of these types also sit in earlier lists (for example class_7126, class_8960 and
     * class_9366's neighbours class_8886 and class_7714). For those, the earlier always-true
     * branch decides, and only the remaining types get the method_15769 test here.
     */
    private boolean isModernBlock(class_2248 block) {
        return block instanceof class_5541 || block instanceof class_5543 ||
               block instanceof class_5542 || block instanceof class_5555 ||
               block instanceof class_5635 || block instanceof class_6089 ||
               block instanceof class_7125 || block instanceof class_7126 ||
               block instanceof class_5703 || block instanceof class_7268 ||
               block instanceof class_7130 || block instanceof class_7116 ||
               block instanceof class_7117 || block instanceof class_7113 ||
               block instanceof class_8168 || block instanceof class_7714 ||
               block instanceof class_7938 || block instanceof class_8236 ||
               block instanceof class_8960 || block instanceof class_9197 ||
               block instanceof class_8886 || block instanceof class_9366;
    }

    private boolean isCopperBlock(class_2248 block) {
        // Reads the block's name string through field_41175 and method_12832, so the result
        // depends on the registered name, not on the block's class.
        String blockName = class_7923.field_41175.method_10221(block).method_12832();
        // Plain substring tests. Example: "copper_block" passes; "deepslate_copper_ore" fails. Any
        // name containing the letters "ore" anywhere, such as one ending in "core", also fails.
        return blockName.contains("copper") && !blockName.contains("ore");
    }

    private void loadBlockSet(String propertyName, Set<class_2248> target) {
        // A missing property becomes "", and whitespace-only text trims to empty, so both leave
        // the target set untouched.
        String configured = System.getProperty(propertyName, "").trim();
        if (configured.isEmpty()) {
            return;
        }
        // Tokens are comma-separated and each is trimmed. Example: " a:b , c:d " yields two
        // tokens, and an empty piece between two commas is handled like any other token.
        for (String token : configured.split(",")) {
            class_2960 id = class_2960.method_12829(token.trim());
            // Tokens that method_12829 cannot turn into a class_2960 come back as null and are
            // skipped one by one, so one bad entry does not discard the others.
            if (id == null) {
                continue;
            }
            class_2248 block = class_7923.field_41175.method_17966(id).orElse(null);
            // Unknown ids (empty lookup) and field_10124 are both skipped, so neither can enter a
            // configured block set through a property.
            if (block != null && block != class_2246.field_10124) {
                target.add(block);
            }
        }
    }

    /**
     * Removes only elements that are null; entries for imitators that were garbage-collected are
     * already expunged by the backing WeakHashMap on access.
     */
    private void cleanupWeakSet(Set<HacImitator> set) {
        // Locks the same monitor that registerImitator and the process methods use, so
        // iterator.remove cannot race with their iteration over this set.
        synchronized (set) {
            Iterator<HacImitator> iterator = set.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }
    }
}
