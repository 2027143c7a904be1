/*
 * Contract for an imitator identified by an entity id and a server-side flag; every other method
 * has a default that does nothing or returns an empty string or list, so implementers override
 * only what they support.
 */
package com.example.hac_remaster.hac;

import com.example.hac_remaster.network.HacCraftInputPayload;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

public interface HacImitator {
	int imitatorEntityId();
	boolean imitatorServerSide();

	default void processMoveInput(HacCraftInputPayload payload, class_1657 player) {
	}

	default void requestSurfaceFromClient(class_3222 player) {
	}

	default String currentSurfaceShell() {
		return "";
	}

	default String currentSemiSurfaceShell() {
		return "";
	}

	default List<String> currentClientTileData() {
		return List.of();
	}

	default void addClientSurfaces(byte[] data) {
	}

	default void addClientSemiSurfaces(byte[] data) {
	}

	default void addClientTileData(List<String> tags) {
	}
}
