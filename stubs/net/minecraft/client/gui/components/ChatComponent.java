// Stand-in for Minecraft 26.1's ChatComponent: chat lines are kept and printed, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<String> messages = new ArrayList<>();

    public void addMessage(Component message) {
        messages.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }

    /** Stand-in: every chat line so far. */
    public List<String> messages() { return messages; }
}
