// Stand-in for Minecraft 26.1's Player, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;

    protected Player(Level level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid);
        this.name = name;
        this.inventory = inventory;
    }

    public Inventory getInventory() { return inventory; }

    public NameAndId nameAndId() { return new NameAndId(getUUID(), name); }

    @Override
    public Component getName() { return Component.literal(name); }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        // Any other hand gives EMPTY here, unlike Minecraft, where the off hand holds its own
        // item.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : ItemStack.EMPTY;
    }
}
