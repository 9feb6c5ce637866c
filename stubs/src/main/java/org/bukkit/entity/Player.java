// Stand-in for the Paper server API: an online player. What it is sent and its player-list name
// are printed on the console.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class Player {

    private final String name;
    private final boolean op;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public Component displayName() {
        return Component.text(name);
    }

    /** The same name always gets the same id. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public boolean isOp() {
        return op;
    }

    public void playerListName(Component listName) {
        System.out.println("[list " + name + "] " + PlainTextComponentSerializer.plainText().serialize(listName));
    }

    public void sendRichMessage(String message) {
        System.out.println("[to " + name + "] " + PlainTextComponentSerializer.plainText().serialize(MiniMessage.miniMessage().deserialize(message)));
    }
}
