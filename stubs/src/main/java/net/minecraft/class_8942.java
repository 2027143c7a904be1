// Stand-in for Minecraft's ErrorReporter, written from hac_remaster's calls; not the real thing.
package net.minecraft;

/** Where the views report values they could not read or write; EMPTY drops the reports. */
public interface class_8942 {
    class_8942 field_60348 = message -> { };

    void report(String message);
}
