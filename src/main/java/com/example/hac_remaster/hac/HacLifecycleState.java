/*
 * Lifecycle states, serialized by their enum names.
 */
package com.example.hac_remaster.hac;

public enum HacLifecycleState {
	INIT,
	RUNNING,
	PUTBLOCK,
	END;

	public String serializedName() {
		return this.name();
	}

	/**
	 * Unknown or null names fall back to INIT instead of throwing.
	 */
	public static HacLifecycleState fromSerializedName(String name) {
		for (HacLifecycleState state : values()) {
			if (state.serializedName().equals(name)) {
				return state;
			}
		}
		return INIT;
	}
}
