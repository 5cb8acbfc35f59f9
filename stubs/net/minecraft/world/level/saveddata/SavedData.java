// Stand-in for Minecraft 26.1's SavedData, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() { dirty = true; }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public boolean isDirty() { return dirty; }
}
