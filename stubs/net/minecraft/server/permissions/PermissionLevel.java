// Stand-in for Minecraft 26.1's PermissionLevel, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server.permissions;

public enum PermissionLevel {
    ALL(0), MODERATORS(1), GAMEMASTERS(2), ADMINS(3), OWNERS(4);

    private final int id;

    PermissionLevel(int id) { this.id = id; }

    public int id() { return id; }

    public static PermissionLevel byId(int id) { return values()[Math.max(0, Math.min(4, id))]; }
}
