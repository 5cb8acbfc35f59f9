// Stand-in for NeoForge's Dist, written for Market Board's stubs/: only what the project calls.
package net.neoforged.api.distmarker;

/**
 * Only CLIENT here; NeoForge also has DEDICATED_SERVER.
 */
public enum Dist {
    CLIENT;

    public boolean isClient() { return this == CLIENT; }
}
