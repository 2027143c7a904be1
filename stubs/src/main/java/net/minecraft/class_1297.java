// Stand-in for Minecraft's Entity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch, bodyYaw, headYaw;
    public float field_5982;
    public float field_6004;
    private class_238 boundingBox;
    private class_243 velocity = new class_243(0, 0, 0);
    public int field_6012;
    public boolean field_5960;
    public boolean field_23807;
    protected class_2945 field_6011;
    private boolean onGround, sneaking;
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.method_5814(0, 0, 0);
        class_2945.class_9222 builder = new class_2945.class_9222();
        this.method_5693(builder);
        this.field_6011 = builder.method_56914();
    }

    protected void method_5693(class_2945.class_9222 builder) { }

    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_73183() { return world; }
    void setWorld(class_1937 world) { this.world = world; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_2338 method_24515() { return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); }

    /** Moves the entity and recomputes its box from the type's dimensions (feet at y, centred on x/z). */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double half = type.method_17685() / 2.0;
        this.boundingBox = new class_238(x - half, y, z - half, x + half, y + type.method_17686(), z + half);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.method_5814(x, y, z);
        this.method_36456(yaw);
        this.method_36457(pitch);
        this.field_5982 = yaw;
        this.field_6004 = pitch;
    }

    public class_238 method_5829() { return boundingBox; }
    public void method_5857(class_238 box) { this.boundingBox = box; }

    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float method_36455() { return pitch; }
    public void method_36457(float pitch) { this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)); }
    public float method_43078() { return bodyYaw; }
    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }
    public float method_5791() { return headYaw; }
    public void method_5847(float headYaw) { this.headYaw = headYaw; }

    public class_2350 method_5735() { return class_2350.method_10139(class_3532.method_15357(yaw / 90.0 + 0.5) & 3); }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { this.velocity = new class_243(velocity.field_1352 + x, velocity.field_1351 + y, velocity.field_1350 + z); }

    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }

    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_7325() { return false; }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public class_10584 method_66233() { return null; }

    /** One tick of the entity's own logic; the world bumps age and moves riders afterwards. */
    public void method_5773() {
        this.field_5982 = this.yaw;
        this.field_6004 = this.pitch;
    }

    /** Unless noClip, each axis (y, then x, z) stops at the first collision box; stopping a fall lands. */
    public void method_5784(class_1313 type, class_243 movement) {
        if (this.field_5960) {
            this.method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
            return;
        }
        class_238 box = this.method_5829();
        List<class_238> obstacles = new ArrayList<>();
        for (class_265 shape : world.method_20812(this, box.method_18804(movement))) obstacles.add(shape.method_1107());
        double mx = movement.field_1352, my = movement.field_1351, mz = movement.field_1350;
        for (class_238 obstacle : obstacles) my = clip(my, box, obstacle, 1);
        box = box.method_989(0, my, 0);
        boolean xFirst = Math.abs(mx) >= Math.abs(mz);
        for (int pass = 0; pass < 2; pass++) {
            boolean doX = (pass == 0) == xFirst;
            for (class_238 obstacle : obstacles) {
                if (doX) mx = clip(mx, box, obstacle, 0); else mz = clip(mz, box, obstacle, 2);
            }
            box = doX ? box.method_989(mx, 0, 0) : box.method_989(0, 0, mz);
        }
        boolean stoppedY = my != movement.field_1351;
        this.method_5814(x + mx, y + my, z + mz);
        // Zero vertical movement leaves onGround as it was, whereas the game sets it on every move
        // from the downward collision.
        if (movement.field_1351 != 0 || stoppedY) this.method_24830(stoppedY && movement.field_1351 < 0);
        if (mx != movement.field_1352 || mz != movement.field_1350 || stoppedY) {
            this.velocity = new class_243(mx != movement.field_1352 ? 0 : velocity.field_1352, stoppedY ? 0 : velocity.field_1351, mz != movement.field_1350 ? 0 : velocity.field_1350);
        }
    }

    /** How far a box may move along one axis (0 x, 1 y, 2 z) before it touches the obstacle. */
    static double clip(double move, class_238 box, class_238 obstacle, int axis) {
        double[] b = {box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324};
        double[] o = {obstacle.field_1323, obstacle.field_1322, obstacle.field_1321, obstacle.field_1320, obstacle.field_1325, obstacle.field_1324};
        for (int a = 0; a < 3; a++) {
            if (a != axis && (b[a + 3] <= o[a] + 1.0E-7 || b[a] >= o[a + 3] - 1.0E-7)) return move;
        }
        if (move > 0 && b[axis + 3] <= o[axis] + 1.0E-7) return Math.min(move, o[axis] - b[axis + 3]);
        if (move < 0 && b[axis] >= o[axis + 3] - 1.0E-7) return Math.max(move, o[axis + 3] - b[axis]);
        return move;
    }

    public boolean method_31481() { return removalReason != null; }
    public boolean method_5805() { return !method_31481(); }

    public void method_5650(class_5529 reason) { this.method_31745(reason); }
    public void method_31472() { this.method_5650(class_5529.field_26999); }

    /** Marks the entity removed: it leaves its vehicle, drops its riders and leaves the world. */
    public void method_31745(class_5529 reason) {
        if (removalReason != null) return;
        removalReason = reason;
        this.method_5848();
        for (class_1297 passenger : new ArrayList<>(passengers)) passenger.method_5848();
        world.forget(this);
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }
    public class_1799 method_31480() { return null; }

    /**
     * force and emitEvent are ignored: any entity may mount any live one outside its own riding
     * chain, with none of the game's canStartRiding or canAddPassenger checks.
     */
    public boolean method_5873(class_1297 vehicle, boolean force, boolean emitEvent) {
        if (vehicle == this || vehicle == this.vehicle || vehicle.method_31481()) return false;
        for (class_1297 v = vehicle; v != null; v = v.vehicle) if (v == this) return false;
        this.method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public class_1297 method_5854() { return vehicle; }
    public List<class_1297> method_5685() { return List.copyOf(passengers); }

    /** Puts a rider on top of this entity. */
    public void method_5865(class_1297 passenger) {
        // Riders sit at the vehicle's x and z at its type height, without the game's passenger
        // attachment points.
        passenger.method_5814(x, y + type.method_17686(), z);
    }

    // ---- saving: writeData/readData through the views, save/load of a whole tag ----

    protected void method_5652(class_11372 view) { }
    protected void method_5749(class_11368 view) { }

    /**
     * Only position, motion, rotation, ground state, UUID, subclass data and riders are written;
     * the game also stores fire, air, tags, custom name and more.
     */
    public void method_5647(class_11372 view) {
        class_2487 nbt = nbtOf(view);
        nbt.method_10566("Pos", doubleList(x, y, z));
        nbt.method_10566("Motion", doubleList(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        nbt.method_10566("Rotation", doubleList(yaw, pitch));
        nbt.method_10556("OnGround", onGround);
        nbt.method_10539("UUID", class_4844.method_26275(uuid));
        this.method_5652(view);
        if (!passengers.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_1297 passenger : passengers) list.add(passenger.save());
            nbt.method_10566("Passengers", list);
        }
    }

    /**
     * Missing or wrongly sized lists just keep the current values; the game instead throws on a
     * non-finite position or rotation and reads many more keys.
     */
    public void method_5651(class_11368 view) {
        class_2487 nbt = nbtOf(view);
        double[] pos = doubles(nbt, "Pos");
        double[] motion = doubles(nbt, "Motion");
        double[] rotation = doubles(nbt, "Rotation");
        if (pos.length == 3) this.method_5814(pos[0], pos[1], pos[2]);
        if (motion.length == 3) this.method_18800(motion[0], motion[1], motion[2]);
        if (rotation.length == 2) {
            this.method_36456((float) rotation[0]);
            this.method_36457((float) rotation[1]);
            this.field_5982 = yaw;
            this.field_6004 = pitch;
        }
        this.onGround = nbt.method_68566("OnGround", false);
        int[] uuidInts = ints(nbt, "UUID");
        if (uuidInts.length == 4) this.uuid = new UUID((long) uuidInts[0] << 32 | uuidInts[1] & 0xFFFFFFFFL, (long) uuidInts[2] << 32 | uuidInts[3] & 0xFFFFFFFFL);
        this.method_5749(view);
    }

    /** The whole entity as a tag: its type "id" plus what writeData writes. */
    public class_2487 save() {
        class_11362 view = class_11362.method_71459(class_8942.field_60348, world.method_30349());
        this.method_5647(view);
        class_2487 nbt = view.method_71475();
        nbt.method_10582("id", String.valueOf(class_7923.field_41177.method_10221(type)));
        return nbt;
    }

    public void load(class_2487 nbt) {
        this.method_5651(class_11352.method_71417(class_8942.field_60348, world.method_30349(), nbt));
    }

    // ---- tag access the views do not offer ----

    static class_2487 nbtOf(class_11372 view) { return ((class_11362) view).method_71475(); }
    static class_2487 nbtOf(class_11368 view) { return ((class_11352) view).nbt(); }

    static class_2499 doubleList(double... values) {
        class_2499 list = new class_2499();
        for (double v : values) list.add(class_2489.method_23241(v));
        return list;
    }

    static double[] doubles(class_2487 nbt, String key) {
        return nbt.method_10554(key).map(list -> list.stream().mapToDouble(e -> e instanceof class_2514 n ? n.value.doubleValue() : 0.0).toArray()).orElse(new double[0]);
    }

    static int[] ints(class_2487 nbt, String key) { return nbt.method_10561(key).orElse(new int[0]); }

    static List<class_2487> compounds(class_2487 nbt, String key) {
        List<class_2487> result = new ArrayList<>();
        nbt.method_10554(key).ifPresent(list -> { for (int i = 0; i < list.size(); i++) list.method_10602(i).ifPresent(result::add); });
        return result;
    }

    @Override
    public String toString() {
        return String.format("%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), type, id, x, y, z);
    }

    public enum class_5529 {
        field_26998, field_26999
    }
}
