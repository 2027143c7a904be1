/*
 * Decides which world blocks may be captured and routes every later capture and restore step for a
 * block to one adapter picked by its block state. canCapture asks the capture list and accepts a
 * state if any entry accepts it. All the other public methods find the first entry in the restore
 * list whose canCapture accepts the state, or a catch-all default, and delegate to it. Within one
 * block, the steps run in this order: captureTilePayload, then afterCapture, then
 * prepareStateForRestore and prepareTilePayloadForRestore when restoring, or onRestoreFailed.
 * Adapters that drop items edit the captured tag in place, so the same payload object must flow
 * through these calls.
 */
package com.example.hac_remaster.hac.adapter;

import com.example.hac_remaster.registry.ModBlocks;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_11586;
import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2199;
import net.minecraft.class_2241;
import net.minecraft.class_2244;
import net.minecraft.class_2260;
import net.minecraft.class_2269;
import net.minecraft.class_2281;
import net.minecraft.class_2315;
import net.minecraft.class_2318;
import net.minecraft.class_2323;
import net.minecraft.class_2325;
import net.minecraft.class_2336;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2377;
import net.minecraft.class_2383;
import net.minecraft.class_2387;
import net.minecraft.class_2399;
import net.minecraft.class_2401;
import net.minecraft.class_2457;
import net.minecraft.class_2465;
import net.minecraft.class_2470;
import net.minecraft.class_2478;
import net.minecraft.class_2482;
import net.minecraft.class_2484;
import net.minecraft.class_2487;
import net.minecraft.class_2508;
import net.minecraft.class_2509;
import net.minecraft.class_2510;
import net.minecraft.class_2527;
import net.minecraft.class_2533;
import net.minecraft.class_2541;
import net.minecraft.class_2555;
import net.minecraft.class_2586;
import net.minecraft.class_2619;
import net.minecraft.class_2665;
import net.minecraft.class_2671;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2742;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3829;
import net.minecraft.class_3865;
import net.minecraft.class_3922;

public final class HacBlockAdapterRegistry {
    /**
     * Restore priority levels from 0 to 5. Adapters only return them from restorePriority, and
     * nothing in this class compares them.
     */
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_DELICATE = 1;
    public static final int PRIORITY_REDSTONE_WIRE = 2;
    public static final int PRIORITY_REDSTONE_OUTPUT = 3;
    public static final int PRIORITY_PISTON_BASE = 4;
    public static final int PRIORITY_MULTIBLOCK = 5;
    /**
     * The final catch-all capture rule. It accepts a state only if isSimpleBlock holds and
     * method_26234 is true at the given level and position, so it is the one capture rule that
     * reads the world.
     */
    private static final HacBlockAdapter FULL_BLOCK_ADAPTER =
            (level, pos, state) -> isSimpleBlock(state) && state.method_26234(level, pos);
    /**
     * Capture allow-list. canCapture accepts a state as soon as any entry accepts it, so the order
     * of entries never changes the result. CaptureOnlyAdapter entries match on block class alone,
     * even for blocks with block entities. The lambda entries and FULL_BLOCK_ADAPTER also require
     * isSimpleBlock.
     */
    private static final List<HacBlockAdapter> ADAPTERS = List.of(
            new CaptureOnlyAdapter(class_2281.class),
            new CaptureOnlyAdapter(class_2336.class),
            new CaptureOnlyAdapter(class_2478.class),
            new CaptureOnlyAdapter(class_2484.class),
            new CaptureOnlyAdapter(class_3865.class),
            new CaptureOnlyAdapter(class_2260.class),
            new CaptureOnlyAdapter(class_2315.class),
            new CaptureOnlyAdapter(class_2325.class),
            new CaptureOnlyAdapter(class_2377.class),
            new JukeboxAdapter(),
            new CaptureOnlyAdapter(class_2199.class),
            new CaptureOnlyAdapter(class_11586.class),
            new CaptureOnlyAdapter(class_2671.class),
            new BedAdapter(),
            new CampfireAdapter(),
            (level, pos, state) -> isSimpleBlock(state) && state.method_27852(ModBlocks.PYXIS),
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2482,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2510,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2241,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2527,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2555,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2399,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2541,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2533,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2323,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2401,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2269,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2457,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2383,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2318,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2665,
            (level, pos, state) -> isSimpleBlock(state) && state.method_26204() instanceof class_2465,
            FULL_BLOCK_ADAPTER
    );
    /**
     * Restore dispatch table, scanned in order until the first match. Order matters here.
     * ChestAdapter must come before InventoryAdapter, its parent. class_2377 is matched by
     * InventoryAdapter before its PriorityAdapter entry is reached, and both give it
     * PRIORITY_REDSTONE_OUTPUT. class_2484 reaches SkullRotationAdapter before the
     * PRIORITY_DELICATE list. Every canCapture here is called with a null level, so none may read
     * it.
     */
    private static final List<HacBlockAdapter> RESTORE_ADAPTERS = List.of(
            new ChestAdapter(),
            new EnderChestAdapter(),
            new AnvilRotationAdapter(),
            new BedAdapter(),
            new CampfireAdapter(),
            new InventoryAdapter(),
            new JukeboxAdapter(),
            new ButtonRotationAdapter(),
            new StandingSignRotationAdapter(),
            new SkullRotationAdapter(),
            new PriorityAdapter(PRIORITY_REDSTONE_WIRE, class_2457.class),
            new PriorityAdapter(PRIORITY_REDSTONE_OUTPUT, class_2241.class, class_2533.class,
                    class_2323.class, class_2377.class, class_2401.class),
            new PriorityAdapter(PRIORITY_REDSTONE_OUTPUT, class_2671.class),
            new PriorityAdapter(PRIORITY_PISTON_BASE, class_2665.class),
            new PriorityAdapter(PRIORITY_DELICATE, class_2527.class, class_2555.class,
                    class_2399.class, class_2541.class, class_2478.class, class_2484.class),
            new HacBlockAdapter() {
                // Matches only the ModBlocks.PYXIS state. Its restore priority comes from the
                // interface default.
                @Override
                public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
                    return state.method_27852(ModBlocks.PYXIS);
                }

                @Override
                public boolean canReplace(class_3218 level, class_2338 pos, class_2680 existingState, class_2680 incomingState) {
                    // A PYXIS may be restored over a state for which method_26215 or method_45474
                    // is true, or over a class_2457 block. Anything else blocks the restore.
                    return existingState.method_26215()
                            || existingState.method_45474()
                            || existingState.method_26204() instanceof class_2457;
                }
            });

    private HacBlockAdapterRegistry() {
    }

    /**
     * Scans ADAPTERS and returns true at the first accepting entry. For example, a state matching
     * no class whose isSimpleBlock is false fails every lambda and FULL_BLOCK_ADAPTER, so it
     * returns false.
     */
    public static boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
        for (HacBlockAdapter adapter : ADAPTERS) {
            if (adapter.canCapture(level, pos, state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The priority comes from the adapter chosen for this state. With no match, the catch-all
     * adapter's default restorePriority applies.
     */
    public static int restorePriority(class_2680 state) {
        return restoreAdapterFor(state).restorePriority(state);
    }

    public static boolean canReplace(
            class_3218 level,
            class_2338 pos,
            class_2680 existingState,
            class_2680 incomingState
    ) {
        // An existing state with method_26215 true is accepted before any adapter runs. Because of
        // this, adapter canReplace overrides only ever see a non-empty existing state through this
        // path.
        if (existingState.method_26215()) {
            return true;
        }

        // The adapter is chosen by the incoming state, not the existing one. The block being
        // restored decides what it may overwrite.
        return restoreAdapterFor(incomingState).canReplace(level, pos, existingState, incomingState);
    }

    /**
     * Delegates to the restore adapter. Adapters without an override fall back to the interface
     * default.
     */
    public static class_2680 rotateForRestore(class_2680 state, class_2470 rotation) {
        return restoreAdapterFor(state).rotateForRestore(state, rotation);
    }

    /**
     * The tile payload is passed along so that adapters such as ChestAdapter and CampfireAdapter
     * can rebuild state properties they saved at capture time.
     */
    public static class_2680 prepareStateForRestore(
            class_2680 state,
            class_2470 rotation,
            Optional<class_2487> tilePayload
    ) {
        return restoreAdapterFor(state).prepareStateForRestore(state, rotation, tilePayload);
    }

    /**
     * Called before afterCapture. Inventory and jukebox adapters empty the block entity inside
     * this call, after the payload has been taken.
     */
    public static Optional<class_2487> captureTilePayload(
            class_3218 level,
            class_2338 pos,
            class_2680 state,
            class_2586 blockEntity
    ) {
        return restoreAdapterFor(state).captureTilePayload(level, pos, state, blockEntity);
    }

    /**
     * CampfireAdapter clears its block entity here. Its payload must already have been captured by
     * captureTilePayload, or the stored tile data would be empty.
     */
    public static void afterCapture(class_3218 level, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        restoreAdapterFor(state).afterCapture(level, pos, state, blockEntity);
    }

    /**
     * Returns the payload the block entity should be restored from. CampfireAdapter returns the
     * nested tile tag, while the inventory and jukebox adapters return the same tag object they
     * were given.
     */
    public static Optional<class_2487> prepareTilePayloadForRestore(
            class_2680 state,
            class_2470 rotation,
            Optional<class_2487> tilePayload
    ) {
        return restoreAdapterFor(state).prepareTilePayloadForRestore(state, rotation, tilePayload);
    }

    /**
     * Run when a restore cannot place the block. Inventory, jukebox and campfire adapters spawn
     * the stored items at the position.
     */
    public static void onRestoreFailed(class_3218 level, class_2338 pos, class_2680 state, Optional<class_2487> tilePayload) {
        restoreAdapterFor(state).onRestoreFailed(level, pos, state, tilePayload);
    }

    /**
     * Linear first-match lookup over RESTORE_ADAPTERS, repeated on every call and not cached.
     */
    private static HacBlockAdapter restoreAdapterFor(class_2680 state) {
        for (HacBlockAdapter adapter : RESTORE_ADAPTERS) {
            // The null level and the class_2338.field_10980 position mean restore adapters must
            // classify a state from the state alone.
            if (adapter.canCapture(null, class_2338.field_10980, state)) {
                return adapter;
            }
        }

        // Fallback for states no restore adapter claims. A new instance is created on each call,
        // and every behaviour except canCapture comes from the interface defaults.
        return new HacBlockAdapter() {
            @Override
            public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
                return true;
            }
        };
    }

    /**
     * True when method_31709 is false and the state's method_26227 result passes method_15769. The
     * lambda capture rules use this to exclude states that fail either check.
     */
    private static boolean isSimpleBlock(class_2680 state) {
        return !state.method_31709() && state.method_26227().method_15769();
    }

    /**
     * Gives a fixed restore priority to any block that is an instance of one of the listed
     * classes. All other hooks use the interface defaults.
     */
    private static final class PriorityAdapter implements HacBlockAdapter {
        private final int priority;
        private final List<Class<?>> blockClasses;

        private PriorityAdapter(int priority, Class<?>... blockClasses) {
            this.priority = priority;
            // List.of copies the varargs array into an immutable list and throws if any class is
            // null.
            this.blockClasses = List.of(blockClasses);
        }

        /**
         * Class.isInstance means subclasses of a listed block class match too.
         */
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            for (Class<?> blockClass : blockClasses) {
                if (blockClass.isInstance(state.method_26204())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int restorePriority(class_2680 state) {
            return priority;
        }
    }

    /**
     * Capture-list entry that accepts instances of the given block classes without the
     * isSimpleBlock check. It is never used for restore dispatch.
     */
    private static final class CaptureOnlyAdapter implements HacBlockAdapter {
        private final List<Class<?>> blockClasses;

        private CaptureOnlyAdapter(Class<?>... blockClasses) {
            this.blockClasses = List.of(blockClasses);
        }

        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            for (Class<?> blockClass : blockClasses) {
                if (blockClass.isInstance(state.method_26204())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Restore adapter for class_2508 states. It rotates the 16-step class_2741.field_12532 value
     * instead of using the state's own rotation method.
     */
    private static final class StandingSignRotationAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_2508;
        }

        @Override
        public int restorePriority(class_2680 state) {
            return PRIORITY_DELICATE;
        }

        @Override
        public class_2680 rotateForRestore(class_2680 state, class_2470 rotation) {
            // States without the property, and the field_11467 rotation, are returned unchanged.
            if (!state.method_28498(class_2741.field_12532) || rotation == class_2470.field_11467) {
                return state;
            }

            int quarterTurns = quarterTurns(rotation);
            int rotation16 = state.method_11654(class_2741.field_12532);
            // Each quarter turn adds 4 of the 16 steps, and the & 15 mask wraps the result. For
            // example, value 14 with one quarter turn gives (14 + 4) & 15 = 2, and value 3 with
            // three quarter turns gives 15.
            return state.method_11657(class_2741.field_12532, (rotation16 + quarterTurns * 4) & 15);
        }
    }

    /**
     * Same 16-step rotation as the sign adapter, applied to the class_2484.field_11505 property of
     * class_2484 states.
     */
    private static final class SkullRotationAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_2484;
        }

        @Override
        public int restorePriority(class_2680 state) {
            return PRIORITY_DELICATE;
        }

        @Override
        public class_2680 rotateForRestore(class_2680 state, class_2470 rotation) {
            // Returns the state unchanged if the property is missing or the rotation is
            // field_11467.
            if (!state.method_28498(class_2484.field_11505) || rotation == class_2470.field_11467) {
                return state;
            }

            int quarterTurns = quarterTurns(rotation);
            int rotation16 = state.method_11654(class_2484.field_11505);
            return state.method_11657(class_2484.field_11505, (rotation16 + quarterTurns * 4) & 15);
        }
    }

    /**
     * Handles container blocks. It captures their contents, empties the live block entity, and on
     * a failed restore spawns the stored items as entities. ChestAdapter extends it.
     */
    private static class InventoryAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            // Covers six block classes. class_2281 is matched only by ChestAdapter, which sits
            // earlier in the restore list.
            return state.method_26204() instanceof class_3865
                    || state.method_26204() instanceof class_2260
                    || state.method_26204() instanceof class_2315
                    || state.method_26204() instanceof class_2325
                    || state.method_26204() instanceof class_2377
                    || state.method_26204() instanceof class_11586;
        }

        @Override
        public int restorePriority(class_2680 state) {
            // class_2377 states restore at PRIORITY_REDSTONE_OUTPUT, and the other five classes at
            // PRIORITY_NORMAL.
            return state.method_26204() instanceof class_2377
                    ? PRIORITY_REDSTONE_OUTPUT
                    : PRIORITY_NORMAL;
        }

        @Override
        public Optional<class_2487> captureTilePayload(
                class_3218 level,
                class_2338 pos,
                class_2680 state,
                class_2586 blockEntity
        ) {
            // The payload is taken before the slots are emptied. Reversing the order would hand
            // the default capture an already emptied container.
            Optional<class_2487> payload = HacBlockAdapter.super.captureTilePayload(level, pos, state, blockEntity);
            // A block entity that is not a class_1263 is left untouched, but its payload is still
            // returned.
            if (blockEntity instanceof class_1263 container) {
                clearInventory(container);
            }

            return payload;
        }

        @Override
        public void onRestoreFailed(
                class_3218 level,
                class_2338 pos,
                class_2680 state,
                Optional<class_2487> tilePayload
        ) {
            // Each entry of the Items list is decoded with the class_1799.field_49266 codec.
            // Entries that fail to parse yield no result and are skipped, so one bad entry does
            // not stop the others from dropping.
            tilePayload
                    .flatMap(tag -> tag.method_10554("Items"))
                    .ifPresent(items -> {
                        for (int index = 0; index < items.size(); index++) {
                            items.method_10602(index)
                                    .ifPresent(compound -> class_1799.field_49266
                                            .parse(class_2509.field_11560, compound)
                                            .result()
                                            .ifPresent(stack -> dropStack(level, pos, stack)));
                        }
                    });
            // Removes Items from the same tag after dropping. Later users of this payload no
            // longer see those stacks, so each stack is dropped only once.
            tilePayload.ifPresent(tag -> tag.method_10551("Items"));
        }

        @Override
        public Optional<class_2487> prepareTilePayloadForRestore(
                class_2680 state,
                class_2470 rotation,
                Optional<class_2487> tilePayload
        ) {
            // Not a copy: the items dropped by onRestoreFailed leave the block that the craft keeps.
            return tilePayload;
        }

        /**
         * Sets every slot from method_5439() - 1 down to 0 to class_1799.field_8037. A container
         * of size 0 is left as is.
         */
        private void clearInventory(class_1263 container) {
            for (int slot = container.method_5439() - 1; slot >= 0; slot--) {
                container.method_5447(slot, class_1799.field_8037);
            }
        }

        /**
         * Spawns the stack as item entities at the block centre, splitting it into pieces of at
         * most 21. A count of 64 becomes entities of 21, 21, 21 and 1.
         */
        private void dropStack(class_3218 level, class_2338 pos, class_1799 stack) {
            // Works on the method_7972 result, so the loop's method_7934 calls reduce that value
            // rather than the parsed stack.
            class_1799 remaining = stack.method_7972();
            while (!remaining.method_7960()) {
                // The loop ends once method_7934 has taken away the full count and method_7960
                // reports the remainder empty.
                int amount = Math.min(remaining.method_7947(), 21);
                class_1799 drop = remaining.method_46651(amount);
                remaining.method_7934(amount);
                class_1542 entity = new class_1542(
                        level,
                        pos.method_10263() + 0.5D,
                        pos.method_10264() + 0.5D,
                        pos.method_10260() + 0.5D,
                        drop
                );
                level.method_8649(entity);
            }
        }
    }

    /**
     * Chest variant of InventoryAdapter. It also stores the chest's class_2741.field_12506 value
     * and class_2281.field_10768 facing in the payload under hac_chest_type and hac_chest_facing,
     * and reapplies them on restore.
     */
    private static final class ChestAdapter extends InventoryAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_2281;
        }

        @Override
        public Optional<class_2487> captureTilePayload(
                class_3218 level,
                class_2338 pos,
                class_2680 state,
                class_2586 blockEntity
        ) {
            // When the inherited capture returns no tag, the empty Optional passes through and no
            // chest keys are added.
            Optional<class_2487> payload = super.captureTilePayload(level, pos, state, blockEntity);
            return payload.map(tag -> {
                // Both values are stored as their method_15434 strings, which the restore side
                // matches back to enum values.
                tag.method_10582("hac_chest_type", state.method_11654(class_2741.field_12506).method_15434());
                tag.method_10582("hac_chest_facing", state.method_11654(class_2281.field_10768).method_15434());
                return tag;
            });
        }

        @Override
        public class_2680 prepareStateForRestore(
                class_2680 state,
                class_2470 rotation,
                Optional<class_2487> tilePayload
        ) {
            // The inherited preparation runs first. The saved chest type and facing then replace
            // those two properties in its result.
            class_2680 prepared = super.prepareStateForRestore(state, rotation, tilePayload);
            // Without a payload, the state from the inherited preparation is used unchanged.
            if (tilePayload.isEmpty()) {
                return prepared;
            }

            class_2487 tag = tilePayload.get();
            if (tag.method_10545("hac_chest_type")) {
                // The current type's name is the fallback value, so a failed read leaves the type
                // as it is.
                String serializedType = tag.method_68564(
                        "hac_chest_type",
                        prepared.method_11654(class_2741.field_12506).method_15434()
                );
                // Finds the class_2745 value whose method_15434 name equals the stored string. An
                // unknown name matches nothing and leaves prepared unchanged.
                for (class_2745 chestType : class_2745.values()) {
                    if (chestType.method_15434().equals(serializedType)) {
                        prepared = prepared.method_11657(class_2741.field_12506, chestType);
                        break;
                    }
                }
            }

            if (tag.method_10545("hac_chest_facing")) {
                // The stored facing is looked up by name with method_10168 and then turned by the
                // restore rotation with rotateDirection.
                class_2350 facing = class_2350.method_10168(
                        tag.method_68564("hac_chest_facing", prepared.method_11654(class_2281.field_10768).method_15434())
                );
                // A name that resolves to null leaves the facing as the inherited preparation set
                // it.
                if (facing != null) {
                    prepared = prepared.method_11657(class_2281.field_10768, rotateDirection(facing, rotation));
                }
            }

            return prepared;
        }

        @Override
        public boolean canReplace(
                class_3218 level,
                class_2338 pos,
                class_2680 existingState,
                class_2680 incomingState
        ) {
            // Both the interface default and the incoming state's method_26184 check at the target
            // level and position must pass.
            return super.canReplace(level, pos, existingState, incomingState)
                    && incomingState.method_26184(level, pos);
        }
    }

    /**
     * Restore adapter for class_2387 blocks. It captures the block entity, empties the class_2619
     * record slot, and on a failed restore spawns the stored RecordItem.
     */
    private static final class JukeboxAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_2387;
        }

        @Override
        public int restorePriority(class_2680 state) {
            return PRIORITY_NORMAL;
        }

        @Override
        public Optional<class_2487> captureTilePayload(
                class_3218 level,
                class_2338 pos,
                class_2680 state,
                class_2586 blockEntity
        ) {
            Optional<class_2487> payload = HacBlockAdapter.super.captureTilePayload(level, pos, state, blockEntity);
            // The slot is emptied only after the default payload has been taken, the same ordering
            // rule as in InventoryAdapter.
            if (blockEntity instanceof class_2619 jukebox) {
                jukebox.method_54077(class_1799.field_8037);
            }

            return payload;
        }

        @Override
        public void onRestoreFailed(
                class_3218 level,
                class_2338 pos,
                class_2680 state,
                Optional<class_2487> tilePayload
        ) {
            // Decodes RecordItem with the class_1799.field_49266 codec and spawns it as one entity
            // at the block centre, without splitting. A stack for which method_7960 is true is not
            // spawned.
            tilePayload.ifPresent(tag -> tag.method_67491("RecordItem", class_1799.field_49266)
                    .ifPresent(stack -> {
                        if (!stack.method_7960()) {
                            level.method_8649(new class_1542(
                                    level,
                                    pos.method_10263() + 0.5D,
                                    pos.method_10264() + 0.5D,
                                    pos.method_10260() + 0.5D,
                                    stack
                            ));
                        }
                    }));
            // Removes the key from the shared tag once it has been handled, so the record cannot
            // be dropped twice.
            tilePayload.ifPresent(tag -> tag.method_10551("RecordItem"));
        }

        @Override
        public Optional<class_2487> prepareTilePayloadForRestore(
                class_2680 state,
                class_2470 rotation,
                Optional<class_2487> tilePayload
        ) {
            // Not a copy: the record dropped by onRestoreFailed leaves the block that the craft keeps.
            return tilePayload;
        }
    }

    /**
     * Matches class_2336. Only canReplace is overridden, adding the incoming state's method_26184
     * check to the default.
     */
    private static final class EnderChestAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_2336;
        }

        @Override
        public boolean canReplace(
                class_3218 level,
                class_2338 pos,
                class_2680 existingState,
                class_2680 incomingState
        ) {
            // The same two-part check as ChestAdapter.canReplace, used here without the inventory
            // handling.
            return HacBlockAdapter.super.canReplace(level, pos, existingState, incomingState)
                    && incomingState.method_26184(level, pos);
        }
    }

    /**
     * Rotation-only restore adapter for class_2199. Its priority and payload handling come from
     * the interface defaults.
     */
    private static final class AnvilRotationAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_2199;
        }

        @Override
        public class_2680 rotateForRestore(class_2680 state, class_2470 rotation) {
            // The field_11467 rotation skips method_26186. Every other rotation goes through the
            // state's own method_26186.
            return rotation == class_2470.field_11467 ? state : state.method_26186(rotation);
        }
    }

    private static final class ButtonRotationAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_2269;
        }

        @Override
        public int restorePriority(class_2680 state) {
            return PRIORITY_DELICATE;
        }

        @Override
        public class_2680 rotateForRestore(class_2680 state, class_2470 rotation) {
            return rotation == class_2470.field_11467 ? state : state.method_26186(rotation);
        }
    }

    /**
     * Restore adapter for class_2244 that ignores the payload, clears the class_2741.field_12528
     * property, and only places into states passing method_26215 or method_45474.
     */
    private static final class BedAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_2244;
        }

        @Override
        public int restorePriority(class_2680 state) {
            // Bed states without class_2741.field_12483 fall back to PRIORITY_NORMAL.
            if (!state.method_28498(class_2741.field_12483)) {
                return PRIORITY_NORMAL;
            }

            // Only the class_2742.field_12557 value gets PRIORITY_MULTIBLOCK (5). The other value
            // of the property stays at PRIORITY_NORMAL (0), so the two halves are ranked
            // differently.
            return state.method_11654(class_2741.field_12483) == class_2742.field_12557
                    ? PRIORITY_MULTIBLOCK
                    : PRIORITY_NORMAL;
        }

        @Override
        public class_2680 prepareStateForRestore(
                class_2680 state,
                class_2470 rotation,
                Optional<class_2487> tilePayload
        ) {
            // The payload is ignored and the rotation is applied first. Then field_12528 is forced
            // to false whenever the rotated state has it.
            class_2680 prepared = rotateForRestore(state, rotation);
            if (prepared.method_28498(class_2741.field_12528)) {
                prepared = prepared.method_11657(class_2741.field_12528, false);
            }

            return prepared;
        }

        @Override
        public class_2680 rotateForRestore(class_2680 state, class_2470 rotation) {
            return rotation == class_2470.field_11467 ? state : state.method_26186(rotation);
        }

        @Override
        public boolean canReplace(
                class_3218 level,
                class_2338 pos,
                class_2680 existingState,
                class_2680 incomingState
        ) {
            // The incoming state plays no part. The check rejects any existing state for which
            // both method_26215 and method_45474 are false.
            if (!existingState.method_26215() && !existingState.method_45474()) {
                return false;
            }

            return true;
        }
    }

    /**
     * Restore adapter for class_3922. It saves selected state properties plus the full block
     * entity tag into a fresh payload, clears the block entity afterwards, and on a failed restore
     * drops the stored Items.
     */
    private static final class CampfireAdapter implements HacBlockAdapter {
        @Override
        public boolean canCapture(class_3218 level, class_2338 pos, class_2680 state) {
            return state.method_26204() instanceof class_3922;
        }

        @Override
        public int restorePriority(class_2680 state) {
            return PRIORITY_NORMAL;
        }

        @Override
        public Optional<class_2487> captureTilePayload(
                class_3218 level,
                class_2338 pos,
                class_2680 state,
                class_2586 blockEntity
        ) {
            // A new tag is built instead of using the default capture. The result is always
            // present, even when the state has none of the four properties and no block entity is
            // given.
            class_2487 tag = new class_2487();
            if (state.method_28498(class_2741.field_12481)) {
                tag.method_10582("hac_campfire_facing", state.method_11654(class_2741.field_12481).method_15434());
            }

            if (state.method_28498(class_2741.field_12548)) {
                tag.method_10556("hac_campfire_lit", state.method_11654(class_2741.field_12548));
            }

            if (state.method_28498(class_2741.field_17394)) {
                tag.method_10556("hac_campfire_signal", state.method_11654(class_2741.field_17394));
            }

            if (state.method_28498(class_2741.field_12508)) {
                tag.method_10556("hac_campfire_waterlogged", state.method_11654(class_2741.field_12508));
            }

            // A null block entity simply leaves out hac_campfire_tile.
            // prepareTilePayloadForRestore then yields an empty Optional.
            if (blockEntity != null) {
                class_2487 tileData = blockEntity.method_38244(level.method_30349());
                tag.method_10566("hac_campfire_tile", tileData);
            }

            return Optional.of(tag);
        }

        @Override
        public void afterCapture(class_3218 level, class_2338 pos, class_2680 state, class_2586 blockEntity) {
            // Runs after captureTilePayload has copied the tile data into the payload, so clearing
            // here does not empty the stored copy.
            if (blockEntity instanceof class_3829 clearable) {
                clearable.method_5448();
            }
        }

        @Override
        public class_2680 prepareStateForRestore(
                class_2680 state,
                class_2470 rotation,
                Optional<class_2487> tilePayload
        ) {
            class_2680 prepared = state;
            // When a payload exists, rotateForRestore is not applied. The rotation reaches the
            // state only through the saved facing, and only the four saved properties are set.
            if (tilePayload.isPresent()) {
                class_2487 tag = tilePayload.get();
                if (tag.method_10545("hac_campfire_facing") && prepared.method_28498(class_2741.field_12481)) {
                    // North is the fallback name if the stored value cannot be read.
                    class_2350 facing = class_2350.method_10168(tag.method_68564("hac_campfire_facing", "north"));
                    // Only facings whose axis passes method_10179 are applied. Any other stored
                    // facing leaves the property as the incoming state had it.
                    if (facing != null && facing.method_10166().method_10179()) {
                        prepared = prepared.method_11657(class_2741.field_12481, rotateDirection(facing, rotation));
                    }
                }

                if (tag.method_10545("hac_campfire_lit") && prepared.method_28498(class_2741.field_12548)) {
                    prepared = prepared.method_11657(class_2741.field_12548, tag.method_68566("hac_campfire_lit", true));
                }

                if (tag.method_10545("hac_campfire_signal") && prepared.method_28498(class_2741.field_17394)) {
                    prepared = prepared.method_11657(class_2741.field_17394, tag.method_68566("hac_campfire_signal", false));
                }

                if (tag.method_10545("hac_campfire_waterlogged") && prepared.method_28498(class_2741.field_12508)) {
                    prepared = prepared.method_11657(class_2741.field_12508, tag.method_68566("hac_campfire_waterlogged", false));
                }
            } else {
                // Without a payload, the whole state is turned by rotateForRestore instead.
                prepared = rotateForRestore(prepared, rotation);
            }

            return prepared;
        }

        @Override
        public Optional<class_2487> prepareTilePayloadForRestore(
                class_2680 state,
                class_2470 rotation,
                Optional<class_2487> tilePayload
        ) {
            // Unwraps the block entity tag nested under hac_campfire_tile. A payload without that
            // key yields an empty Optional.
            return tilePayload.flatMap(tag -> tag.method_10562("hac_campfire_tile"));
        }

        @Override
        public class_2680 rotateForRestore(class_2680 state, class_2470 rotation) {
            return rotation == class_2470.field_11467 ? state : state.method_26186(rotation);
        }

        @Override
        public void onRestoreFailed(
                class_3218 level,
                class_2338 pos,
                class_2680 state,
                Optional<class_2487> tilePayload
        ) {
            // Reads Items from the nested tile tag, not the top level. Each parsed, non-empty
            // stack is spawned whole as a single entity at the block centre.
            tilePayload
                    .flatMap(tag -> tag.method_10562("hac_campfire_tile"))
                    .ifPresent(tileData -> tileData.method_10554("Items")
                            .ifPresent(items -> {
                                for (int i = 0; i < items.size(); i++) {
                                    items.method_10602(i)
                                            .ifPresent(compound -> class_1799.field_49266.parse(class_2509.field_11560, compound)
                                                    .result()
                                                    .ifPresent(stack -> {
                                                        if (!stack.method_7960()) {
                                                            level.method_8649(new class_1542(
                                                                    level,
                                                                    pos.method_10263() + 0.5D,
                                                                    pos.method_10264() + 0.5D,
                                                                    pos.method_10260() + 0.5D,
                                                                    stack
                                                            ));
                                                        }
                                                    }));
                                }
                            }));
        }
    }

    /**
     * Maps field_11463, field_11464 and field_11465 to 1, 2 and 3 quarter turns. Any other value,
     * field_11467 included, gives 0.
     */
    private static int quarterTurns(class_2470 rotation) {
        return switch (rotation) {
            case field_11463 -> 1;
            case field_11464 -> 2;
            case field_11465 -> 3;
            default -> 0;
        };
    }

    /**
     * Uses the same three rotation cases as quarterTurns, mapped to method_10170, method_10153 and
     * method_10160. Every other rotation returns the direction unchanged.
     */
    private static class_2350 rotateDirection(class_2350 direction, class_2470 rotation) {
        return switch (rotation) {
            case field_11463 -> direction.method_10170();
            case field_11464 -> direction.method_10153();
            case field_11465 -> direction.method_10160();
            default -> direction;
        };
    }
}
