/*
 * Decides whether a command source reaches a numeric permission level by trying several strategies
 * in order, each handing over to the next when it cannot answer. A singleplayer world owner is
 * accepted first, and then the permission-set API is consulted. If that API throws, methods looked
 * up by name through reflection are tried, and finally the server's operator list. All reflective
 * calls go through invokeObj, which turns a null target, a missing method or a failed call into
 * null, so a broken step falls through instead of throwing.
 */
package com.example.marketboard.command;

import java.lang.reflect.Method;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.permissions.Permissions;

public final class CommandPerms {
    private CommandPerms() {}

    /**
     * Vérifie un niveau de permission, avec des replis par réflexion
     * si l'API des permission sets n'est pas utilisable.
     */
    public static boolean hasLevel(CommandSourceStack src, int level) {
        // A null source never passes, and any level of zero or below always passes before any
        // lookup is made.
        if (src == null) return false;
        if (level <= 0) return true;

        // Singleplayer / server context (selon mappings/version) : seul le propriétaire du monde passe
        try {
            // The owner check can only grant access: if any call yields null or the world is not
            // singleplayer, control moves on to the permission-set check.
            Object server = invokeObj(src, "getServer", new Class[]{}, new Object[]{});
            if (server != null) {
                Object r = invokeObj(server, "isSingleplayer", new Class[]{}, new Object[]{});
                if (r instanceof Boolean b && b) {
                    // When getEntity yields null, invokeObj returns null for nameAndId as well, so
                    // the owner test is skipped.
                    Object nameAndId = invokeObj(invokeObj(src, "getEntity", new Class[]{}, new Object[]{}), "nameAndId", new Class[]{}, new Object[]{});
                    if (nameAndId != null && invokeBool(server, "isSingleplayerOwner", new Class[]{nameAndId.getClass()}, new Object[]{nameAndId})) return true;
                }
            }
        } catch (Throwable ignored) {
        }

        // Permission sets
        try {
            PermissionSet perms = src.permissions();
            // Level-based sets compare the level id directly: a set whose id is 2 passes for
            // levels 1 and 2 but fails for level 3.
            if (perms instanceof LevelBasedPermissionSet lbps) {
                return lbps.level().id() >= level;
            }

            // Other sets map levels to named permissions: 1 to moderator, 2 to gamemaster and 3 to
            // admin. Levels above 3 require owner, since levels of zero or below were already
            // accepted.
            return switch (level) {
                case 1 -> perms.hasPermission(Permissions.COMMANDS_MODERATOR);
                case 2 -> perms.hasPermission(Permissions.COMMANDS_GAMEMASTER);
                case 3 -> perms.hasPermission(Permissions.COMMANDS_ADMIN);
                default -> perms.hasPermission(Permissions.COMMANDS_OWNER);
            };
        } catch (Throwable ignored) {
        }

        // Fallbacks “historiques”
        if (invokeBool(src, "hasPermission", new Class[]{int.class}, new Object[]{level})) return true;
        // The legacy probes are reached only if the permission-set block threw. A missing method
        // counts as false, so false means either denied or unavailable, and the next probe still
        // runs.
        if (invokeBool(src, "hasPermissions", new Class[]{int.class}, new Object[]{level})) return true;
        if (invokeBool(src, "hasPermissionLevel", new Class[]{int.class}, new Object[]{level})) return true;

        // The first getter that returns an Integer decides the answer outright, pass or fail; a
        // missing getter or a non-Integer result counts as absent.
        Integer perm = invokeInt(src, "getPermissionLevel", new Class[]{}, new Object[]{});
        if (perm != null) return perm >= level;
        perm = invokeInt(src, "permissionLevel", new Class[]{}, new Object[]{});
        if (perm != null) return perm >= level;

        // Fallback via PlayerList.isOp(NameAndId / GameProfile)
        try {
            Object entity = invokeObj(src, "getEntity", new Class[]{}, new Object[]{});
            Object server = invokeObj(src, "getServer", new Class[]{}, new Object[]{});
            // Without an entity or a server there is no player to look up on the operator list, so
            // the answer is false.
            if (entity == null || server == null) return false;

            Object playerList = invokeObj(server, "getPlayerList", new Class[]{}, new Object[]{});
            if (playerList == null) return false;

            // 1) Nouveau chemin : NameAndId (si nameAndId existe sur l'entité)
            Object nameAndId = invokeObj(entity, "nameAndId", new Class[]{}, new Object[]{});
            // A false or missing result from the NameAndId lookup still falls through to the
            // GameProfile lookup.
            if (nameAndId != null) {
                Object r = invokeObj(playerList, "isOp", new Class[]{nameAndId.getClass()}, new Object[]{nameAndId});
                if (r instanceof Boolean b && b) return true;
            }

            // 2) Ancien chemin : getGameProfile -> isOp(GameProfile)
            Object profile = invokeObj(entity, "getGameProfile", new Class[]{}, new Object[]{});
            if (profile == null) return false;

            // Operator status alone grants access here, whatever level was requested.
            Object r = invokeObj(playerList, "isOp", new Class[]{profile.getClass()}, new Object[]{profile});
            return (r instanceof Boolean b) && b;
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Only an actual Boolean true counts; null or any other return type yields false.
     */
    private static boolean invokeBool(Object target, String name, Class<?>[] sig, Object[] args) {
        Object r = invokeObj(target, name, sig, args);
        return (r instanceof Boolean b) && b;
    }

    /**
     * Returns null unless the call produced an Integer, so callers can tell an absent method from
     * a real level.
     */
    private static Integer invokeInt(Object target, String name, Class<?>[] sig, Object[] args) {
        Object r = invokeObj(target, name, sig, args);
        return (r instanceof Integer i) ? i : null;
    }

    private static Object invokeObj(Object target, String name, Class<?>[] sig, Object[] args) {
        if (target == null) return null;
        try {
            // getMethod finds only public methods, inherited ones included, whose parameter types
            // match sig exactly. A failed lookup, or any exception thrown by the invoked method,
            // becomes null.
            Method m = target.getClass().getMethod(name, sig);
            return m.invoke(target, args);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
