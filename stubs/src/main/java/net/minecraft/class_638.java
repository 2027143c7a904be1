// Stand-in for Minecraft's ClientWorld, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_638 extends class_1937 {
    public class_638() { super(true); }

    public Iterable<class_1297> method_18112() { return entities(); }

    /** Ticks the client copies (their own tick, interpolation, riders following). */
    public void tick() { tickEntities(); }

    /** Entity tracking: each server entity's copy (same id) gets its position, angles, velocity, data and vehicle. */
    public void syncFrom(class_3218 server) {
        // The game's client world receives these entity updates as network packets; here they are
        // copied straight from the server world each time this is called.
        Set<Integer> live = new HashSet<>();
        for (class_1297 source : server.entities()) {
            live.add(source.method_5628());
            class_1297 copy = method_8469(source.method_5628());
            if (copy != null && copy.method_5864() != source.method_5864()) {
                copy.method_31745(class_1297.class_5529.field_26999);
                copy = null;
            }
            if (copy == null) {
                copy = source.method_5864().method_5883(this, class_3730.field_52444);
                if (copy == null) continue;
                copy.method_5838(source.method_5628());
                copy.method_5826(source.method_5667());
                copy.method_5808(source.method_23317(), source.method_23318(), source.method_23321(), source.method_36454(), source.method_36455());
                if (source instanceof class_1530 hanging && copy instanceof class_1530 hangingCopy) hangingCopy.attach(hanging.method_59940(), hanging.method_5735());
                copy.field_6011.copyFrom(source.field_6011);
                method_8649(copy);
            } else if (copy instanceof class_746) {
                copy.method_5814(source.method_23317(), source.method_23318(), source.method_23321());
            } else {
                copy.field_6011.copyFrom(source.field_6011);
                class_10584 interpolator = copy.method_66233();
                if (interpolator != null) {
                    interpolator.target(source.method_23317(), source.method_23318(), source.method_23321(), source.method_36454(), source.method_36455());
                } else {
                    copy.method_5814(source.method_23317(), source.method_23318(), source.method_23321());
                    copy.method_36456(source.method_36454());
                    copy.method_36457(source.method_36455());
                    copy.field_5982 = source.field_5982;
                    copy.field_6004 = source.field_6004;
                }
            }
            if (!(copy instanceof class_746)) {
                copy.method_5636(source.method_43078());
                copy.method_5847(source.method_5791());
                copy.method_18799(source.method_18798());
                copy.method_24830(source.method_24828());
            }
            copy.setSneaking(source.method_5715());
            if (source instanceof class_1657 player && copy instanceof class_1657 playerCopy) playerCopy.setSpectator(player.method_7325());
        }
        for (class_1297 copy : entities()) {
            if (!live.contains(copy.method_5628())) copy.method_31745(class_1297.class_5529.field_26999);
        }
        for (class_1297 source : server.entities()) {
            class_1297 copy = method_8469(source.method_5628());
            if (copy == null) continue;
            class_1297 vehicle = source.method_5854() == null ? null : method_8469(source.method_5854().method_5628());
            if (vehicle == null) copy.method_5848();
            else if (copy.method_5854() != vehicle) copy.method_5873(vehicle, true, false);
        }
    }
}
