// Stand-in for Minecraft 26.1's LevelBasedPermissionSet, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server.permissions;

public interface LevelBasedPermissionSet extends PermissionSet {
    PermissionLevel level();

    @Override
    default boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel h && level().id() >= h.level().id();
    }

    static LevelBasedPermissionSet forLevel(int level) {
        PermissionLevel l = PermissionLevel.byId(level);
        return () -> l;
    }
}
