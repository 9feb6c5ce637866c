// Stand-in for the Paper server API: who runs a command. Only players run them here, so the player
// is the sender.
package io.papermc.paper.command.brigadier;

import org.bukkit.entity.Player;

public class CommandSourceStack {

    private final Player player;

    public CommandSourceStack(Player player) {
        this.player = player;
    }

    public Player getSender() {
        return player;
    }
}
