/*
 * Replaces normal chat delivery. Each uncancelled chat message is cancelled and rebuilt as plain
 * text with the sender's name and the team found through Teams. The line is then forwarded to the
 * webhook and broadcast to the whole server as one text component.
 */
package com.dalnerix.chatTeams;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.IOException;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatListener implements Listener {

    private final JavaPlugin plugin;
    Webhook webhook;
    public Teams teams;

    public ChatListener(JavaPlugin plugin, Webhook webhook) {
        this.plugin = plugin;
        this.teams = new Teams(plugin);
        this.webhook = webhook;
    }

    /**
     * ignoreCancelled skips messages that another listener already cancelled, so those are neither
     * forwarded nor rebroadcast.
     */
    @EventHandler(ignoreCancelled = true)
    public void onChat(AsyncChatEvent event) {
        // Cancelling stops the server's own delivery, and the broadcast at the end sends the
        // rebuilt line instead, so players see each message once.
        event.setCancelled(true);

        Player player = event.getPlayer();
        // Falls back to the account name when the display name serializes to an empty string.
        String playerName = !PlainTextComponentSerializer.plainText().serialize(player.displayName()).isEmpty() ? PlainTextComponentSerializer.plainText().serialize(player.displayName()) : player.getName();
        Component message = event.message();
        String messageString = PlainTextComponentSerializer.plainText().serialize(message);

        // get team
        String team;
        String fullMessage;
        if ((team = teams.getTeam(player.getUniqueId().toString())) != null) {
            // For example, player Alex on team red saying hi becomes "<Alex red> hi"; without a
            // team the line is "<Alex> hi".
            fullMessage = "<" + playerName + " " + team + "> " + messageString;
        } else {
            fullMessage = "<" + playerName + "> " + messageString;
        }

        try {
            webhook.sendMessage(fullMessage);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        Bukkit.getServer().sendMessage(Component.text(fullMessage));
    }

}
