// Stand-in for Minecraft 26.1's PermissionSet, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server.permissions;

public interface PermissionSet {
    boolean hasPermission(Permission permission);
}
