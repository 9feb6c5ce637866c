/*
 * On join, restores a player's tab-list name from their stored team, so names set by /group
 * persist across reconnects. It reads teams.yml through its own Teams instance.
 */
package com.dalnerix.chatTeams;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerJoinListener implements Listener {

    JavaPlugin plugin;
    Teams teams;

    public PlayerJoinListener(JavaPlugin plugin) {
        this.plugin = plugin;
        teams = new Teams(plugin);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // set name in player list
        if (plugin.getConfig().getBoolean("showInPlayerList.enabled") && teams.getTeam(player.getUniqueId().toString()) != null) {
            if (plugin.getConfig().getBoolean("showInPlayerList.parentheses"))
                player.playerListName(Component.text(player.getName() + " (" + teams.getTeam(player.getUniqueId().toString()) + ")"));
            else player.playerListName(Component.text(player.getName() + " " + teams.getTeam(player.getUniqueId().toString())));
        }
    }

}
