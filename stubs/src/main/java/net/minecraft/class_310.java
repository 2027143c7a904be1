// Stand-in for Minecraft's MinecraftClient, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_824 blockEntityRenderDispatcher = new class_824();
    private final class_898 entityRenderDispatcher = new class_898();

    private class_310() {
    }

    /**
     * The client is built lazily on the first call, while Minecraft sets its single instance once
     * at game start.
     */
    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public static class_310 getInstance() {
        return method_1551();
    }

    public void execute(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_824 method_31975() {
        return blockEntityRenderDispatcher;
    }

    public void tick() {
        // The client world is copied straight from the server world each tick, while Minecraft
        // fills it from network packets.
        if (field_1687 != null && field_1724 != null && field_1724.serverPlayer().method_73183() instanceof class_3218 server)
            field_1687.syncFrom(server);
        // Queued tasks run only inside tick, on whatever thread calls it.
        for (Runnable task; (task = pollTask()) != null; ) task.run();
        if (field_1687 != null) field_1687.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private Runnable pollTask() {
        synchronized (tasks) {
            return tasks.poll();
        }
    }

    public void pressKey(int glfwKey) {
        class_304.onKey(glfwKey, true);
    }

    public void releaseKey(int glfwKey) {
        class_304.onKey(glfwKey, false);
    }

    /** Draws one frame of the client world's entities seen by the frustum, from the player's position. */
    public class_11659 renderFrame(class_4604 frustum) {
        class_11659 queue = new class_11659();
        if (field_1687 == null) return queue;
        class_12075 camera = new class_12075();
        if (field_1724 != null) {
            camera.x = field_1724.method_23317();
            camera.y = field_1724.method_23318();
            camera.z = field_1724.method_23321();
        }
        for (class_1297 entity : field_1687.method_18112()) {
            if (entity == field_1724 || !entityRenderDispatcher.shouldRender(entity, frustum, camera.x, camera.y, camera.z)) continue;
            class_10017 state = entityRenderDispatcher.method_72977(entity, 1.0F);
            entityRenderDispatcher.method_72976(state, camera, state.x - camera.x, state.y - camera.y, state.z - camera.z, new class_4587(), queue);
        }
        return queue;
    }
}
