/*
 * Forwards each player's death message, flattened to plain text, to the webhook; ChatTeams
 * registers it only when death broadcasting is enabled in the config.
 */
package com.dalnerix.chatTeams;

import java.io.IOException;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

    Webhook webhook;

    public PlayerDeathListener(Webhook webhook) {
        this.webhook = webhook;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) throws IOException, InterruptedException {
        String message = PlainTextComponentSerializer.plainText().serialize(event.deathMessage());

        webhook.sendMessage(message);
    }
}
