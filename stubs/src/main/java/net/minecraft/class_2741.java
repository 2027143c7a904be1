// Stand-in for Minecraft's Properties, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2741 {
    public static final class_2754<class_2350> field_12481 = new class_2754<>("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    public static final class_2754<class_2742> field_12483 = new class_2754<>("part", List.of(class_2742.values()));
    public static final class_2754<class_2745> field_12506 = new class_2754<>("type", List.of(class_2745.values()));
    public static final class_2769<Boolean> field_12508 = bool("waterlogged");
    public static final class_2754<class_2760> field_12518 = new class_2754<>("half", List.of(class_2760.values()));
    public static final class_2769<Boolean> field_12528 = bool("occupied");
    public static final class_2769<Integer> field_12532 = ints("rotation", 0, 15);
    public static final class_2769<Boolean> field_12548 = bool("lit");
    public static final class_2769<Boolean> field_17394 = bool("signal_fire");

    private static class_2769<Boolean> bool(String name) { return new class_2769<>(name, List.of(true, false)); }

    private static class_2769<Integer> ints(String name, int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return new class_2769<>(name, values);
    }
}
