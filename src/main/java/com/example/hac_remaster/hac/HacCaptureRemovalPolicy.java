package com.example.hac_remaster.hac;

final class HacCaptureRemovalPolicy {
    /**
     * Block update flags used when removing captured blocks.
     */
    static final int REMOVE_CAPTURED_BLOCK_FLAGS = 50;

    private HacCaptureRemovalPolicy() {}
}
