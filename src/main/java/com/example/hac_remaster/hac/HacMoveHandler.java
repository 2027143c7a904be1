package com.example.hac_remaster.hac;

import com.example.hac_remaster.entity.HacPyxisEntity;
import com.example.hac_remaster.network.HacCraftInputPayload;

// The owner's flight input: one axis per key pair, turned into a move of the craft each tick.
public final class HacMoveHandler {
    private static final HacCore CORE = HacCore.getInstance();
    // HacCore holds no speed settings, so the speeds live here (per tick).
    private static final double MOVE_SPEED = 0.2D;
    private static final double VERTICAL_SPEED = 0.15D;
    private static final float TURN_SPEED = 2.0F;

    // Each axis is -1, 0 or 1: forward-backward, right-left, up-down, turn right-turn left.
    private int forward;
    private int rightSlide;
    private int upSlide;
    private int rightTurn;
    // Ticks moved since the owner last confirmed the movement.
    private int movingCount;

    public void load(int forward, int rightSlide, int upSlide, int rightTurn, int movingCount) {
        this.forward = clampAxis(forward);
        this.rightSlide = clampAxis(rightSlide);
        this.upSlide = clampAxis(upSlide);
        this.rightTurn = clampAxis(rightTurn);
        this.movingCount = Math.max(0, movingCount);
    }

    public int forward() {
        return this.forward;
    }

    public int rightSlide() {
        return this.rightSlide;
    }

    public int upSlide() {
        return this.upSlide;
    }

    public int rightTurn() {
        return this.rightTurn;
    }

    public int movingCount() {
        return this.movingCount;
    }

    public void processKeyState(HacCraftInputPayload payload, HacPyxisEntity craft) {
        if (payload.terminate()) {
            this.apply(HacMoveCommand.TERMINATE, craft);
            return;
        }
        if (payload.stop()) {
            this.apply(HacMoveCommand.STOP, craft);
            return;
        }
        // Held keys replace the previous state; opposite keys cancel out.
        this.forward = 0;
        this.rightSlide = 0;
        this.upSlide = 0;
        this.rightTurn = 0;
        if (payload.forward()) {
            this.apply(HacMoveCommand.FORWARD, craft);
        }
        if (payload.backward()) {
            this.apply(HacMoveCommand.BACKWARD, craft);
        }
        if (payload.strafeRight()) {
            this.apply(HacMoveCommand.RIGHT, craft);
        }
        if (payload.strafeLeft()) {
            this.apply(HacMoveCommand.LEFT, craft);
        }
        if (payload.up()) {
            this.apply(HacMoveCommand.UP, craft);
        }
        if (payload.down()) {
            this.apply(HacMoveCommand.DOWN, craft);
        }
        if (payload.turnRight()) {
            this.apply(HacMoveCommand.TURN_RIGHT, craft);
        }
        if (payload.turnLeft()) {
            this.apply(HacMoveCommand.TURN_LEFT, craft);
        }
    }

    private void apply(HacMoveCommand command, HacPyxisEntity craft) {
        switch (command) {
            case TERMINATE -> craft.terminateForOwner();
            case STOP -> craft.stopForOwner();
            case FORWARD -> this.forward++;
            case BACKWARD -> this.forward--;
            case RIGHT -> this.rightSlide++;
            case LEFT -> this.rightSlide--;
            case UP -> this.upSlide++;
            case DOWN -> this.upSlide--;
            case TURN_RIGHT -> this.rightTurn++;
            case TURN_LEFT -> this.rightTurn--;
        }
    }

    // An owner packet arrived: the current movement may go on for another moveKeepTime ticks.
    public void keepOnProcess() {
        this.movingCount = 0;
    }

    public boolean hasActiveMovementState() {
        return this.isCraftMoving() || this.movingCount != 0;
    }

    public boolean isCraftMoving() {
        return this.forward != 0 || this.rightSlide != 0 || this.upSlide != 0 || this.rightTurn != 0;
    }

    public void processStop() {
        this.forward = 0;
        this.rightSlide = 0;
        this.upSlide = 0;
        this.rightTurn = 0;
        this.movingCount = 0;
    }

    public void tick(HacPyxisEntity craft) {
        if (!this.isCraftMoving()) {
            return;
        }
        if (this.movingCount >= CORE.moveKeepTime()) {
            this.processStop();
            return;
        }
        this.movingCount++;

        // Minecraft yaw: 0 faces +Z, 90 faces -X; forward = (-sin, 0, cos), right = (-cos, 0, -sin).
        double radians = Math.toRadians(craft.method_36454());
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);
        double forwardStep = this.forward * MOVE_SPEED;
        double rightStep = this.rightSlide * MOVE_SPEED;
        double moveX = -sin * forwardStep - cos * rightStep;
        double moveZ = cos * forwardStep - sin * rightStep;
        double moveY = this.upSlide * VERTICAL_SPEED;
        float yawDelta = this.rightTurn * TURN_SPEED;

        // The root has no body of its own: pick up what stands on it before it moves off.
        craft.capturePassengersTouchingRoot();
        craft.tryMoveWithMotion(moveX, moveY, moveZ, yawDelta);
    }

    private static int clampAxis(int value) {
        return Integer.signum(value);
    }
}
