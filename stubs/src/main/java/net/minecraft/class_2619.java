// Stand-in for Minecraft's JukeboxBlockEntity, written from hac_remaster's calls; not the real thing.
package net.minecraft;

public class class_2619 extends class_2586 implements class_1263 {
    private class_1799 record = class_1799.field_8037;

    public class_2619(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    /**
     * Only stores the stack; the game also starts playback and updates the jukebox's block state.
     */
    public void method_54077(class_1799 stack) { record = stack; method_5431(); }

    @Override public int method_5439() { return 1; }
    @Override public void method_5447(int slot, class_1799 stack) { if (slot == 0) method_54077(stack); }
    @Override public void method_5448() { record = class_1799.field_8037; }

    @Override protected void readData(class_11368 view) { record = view.method_71426("RecordItem", class_1799.field_49266).orElse(class_1799.field_8037); }
    @Override protected void writeData(class_11372 view) { if (!record.method_7960()) view.method_71468("RecordItem", class_1799.field_49266, record); }
}
