// Stand-in for Minecraft's PlayerEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1656 abilities = new class_1656();
    private final List<class_2561> messages = new ArrayList<>();
    private boolean spectator;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    public String getNameString() { return name; }
    public class_1656 method_31549() { return abilities; }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }
    public List<class_2561> messages() { return messages; }

    @Override
    public boolean method_7325() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // The damage source is ignored, so field_7480 blocks every hit, including ones Minecraft
        // lets past invulnerability.
        return !abilities.field_7480 && !spectator && super.method_64397(world, source, amount);
    }
}
