// Stand-in for Minecraft 26.1's Permission, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server.permissions;

public interface Permission {
    record HasCommandLevel(PermissionLevel level) implements Permission {}
}
