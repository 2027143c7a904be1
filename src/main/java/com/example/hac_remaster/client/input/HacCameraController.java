package com.example.hac_remaster.client.input;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Camera level cycle: 2→3→…→8→2. The camera distance is level².
 */
@Environment(EnvType.CLIENT)
public final class HacCameraController {

    private static final HacCameraController INSTANCE = new HacCameraController();

    /** Cycles between 2 and 8. */
    private int level = 2;
    private boolean active;

    private HacCameraController() {
    }

    public static HacCameraController getInstance() {
        return INSTANCE;
    }

    /** Per-press cycle: 2→3→4→5→6→7→8→2. */
    public void advanceLevel() {
        level++;
        if (level > 8) {
            level = 2;
        }
    }

    /**
     * Camera distance (level squared), or -1 while inactive.
     */
    public float getDistance() {
        return active ? level * level : -1f;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void reset() {
        active = false;
        level = 2;
    }
}
