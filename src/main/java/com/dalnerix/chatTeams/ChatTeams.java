/*
 * Plugin entry point. On enable it writes the default config and teams.yml if they are absent,
 * then registers the join and chat listeners, the death listener only when
 * discordLink.broadcastDeaths is true, and the /group command. The chat and death listeners share
 * the one webhook built from the discordLink settings.
 */
package com.dalnerix.chatTeams;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.net.URISyntaxException;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChatTeams extends JavaPlugin implements Listener {

    public Teams teams = new Teams(this);

    Webhook webhook = new Webhook(getConfig().getString("discordLink.webhook"), getConfig().getBoolean("discordLink.enable"));

    public ChatTeams() throws URISyntaxException {
    }

    @Override
    public void onEnable() {
        // Plugin startup logic
        this.saveDefaultConfig();
        // Passing false keeps an existing teams.yml, so stored team assignments survive restarts.
        this.saveResource("teams.yml", false);

        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        getServer().getPluginManager().registerEvents(new ChatListener(this, webhook), this);
        if (this.getConfig().getBoolean("discordLink.broadcastDeaths")) getServer().getPluginManager().registerEvents(new PlayerDeathListener(webhook), this);

        final BasicCommand groupCommand = new GroupCommand(this);
        // The command is registered through the COMMANDS lifecycle event, whose registrar accepts
        // the name and handler.
        this.getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            final Commands commands = event.registrar();
            commands.register("group", groupCommand);
        });
    }

}
