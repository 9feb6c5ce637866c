/*
 * Handles /group, which stores team names in teams.yml under players.<UUID without dashes>, the
 * same key Teams reads. Two arguments set an online player's team and need operator status, one
 * argument sets the sender's own team, and none clears it. Each branch loads the file fresh,
 * changes one key, updates the tab-list name when showInPlayerList.enabled is true, and saves.
 */
package com.dalnerix.chatTeams;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.io.File;
import java.io.IOException;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;

@NullMarked
public class GroupCommand implements BasicCommand {
    private final JavaPlugin plugin;

    public GroupCommand(JavaPlugin plugin) {
        this.plugin = plugin;
    }


    @Override
    public void execute(CommandSourceStack commandSourceStack, String[] args) {
        // Two arguments are a player name then a team, e.g. "/group Alex red".
        if (args.length == 2) {
            // admin command to set other players' teams
            if (!commandSourceStack.getSender().isOp()) {
                commandSourceStack.getSender().sendRichMessage("<red>You must have operator to set others' teams!");
                return;
            }

            // Only online players can be targeted, because the UUID comes from the live Player
            // lookup by name.
            if (Bukkit.getPlayer(args[0]) == null) {
                commandSourceStack.getSender().sendRichMessage("<red>" + escape(args[0]) + " is not online!");
                return;
            }
            // set team in config
            File file = new File(plugin.getDataFolder(), "teams.yml");
            YamlConfiguration teams = YamlConfiguration.loadConfiguration(file);
            // Dashes are stripped so the key matches what Teams.getTeam looks up, and the team
            // text is stored exactly as typed.
            teams.set("players." + Bukkit.getPlayer(args[0]).getUniqueId().toString().replaceAll("-", ""), args[1]);

            // set in tab list
            Player player = Bukkit.getPlayer(args[0]);
            if (plugin.getConfig().getBoolean("showInPlayerList.enabled")) {
                // With parentheses the tab name is "Alex (red)", otherwise "Alex red", the same
                // format PlayerJoinListener uses, so the name looks the same after rejoining.
                if (plugin.getConfig().getBoolean("showInPlayerList.parentheses"))
                    player.playerListName(Component.text(player.getName() + " (" + args[1] + ")"));
                else player.playerListName(Component.text(player.getName() + " " + args[1]));
            }

            // save config
            try {
                // Nothing reaches disk until this save, because the loaded YamlConfiguration is
                // only an in-memory copy.
                teams.save(file);
            } catch (IOException e) {
                e.printStackTrace();
                commandSourceStack.getSender().sendRichMessage("<red>Failed to set " + escape(args[0]) + "'s team to " + escape(args[1]));
                return;
            }
            commandSourceStack.getSender().sendRichMessage("<green>Set " + escape(args[0]) + "'s team to " + escape(args[1]));

        } else if (args.length == 1) {
            // set own team in config
            File file = new File(plugin.getDataFolder(), "teams.yml");
            YamlConfiguration teams = YamlConfiguration.loadConfiguration(file);
            // The sender is resolved to an online Player by name, so this branch relies on the
            // sender being a player.
            teams.set("players." + Bukkit.getPlayer(commandSourceStack.getSender().getName()).getUniqueId().toString().replaceAll("-", ""), args[0]);

            // set in tab list
            String playerName = commandSourceStack.getSender().getName();
            Player player = Bukkit.getPlayer(playerName);
            if (plugin.getConfig().getBoolean("showInPlayerList.enabled")) {
                if (plugin.getConfig().getBoolean("showInPlayerList.parentheses"))
                    player.playerListName(Component.text(playerName + " (" + args[0] + ")"));
                else player.playerListName(Component.text(playerName + " " + args[0]));
            }

            // save config
            try {
                teams.save(file);
            } catch (IOException e) {
                e.printStackTrace();
                commandSourceStack.getSender().sendRichMessage("<red>Failed to set your team to " + escape(args[0]));
                return;
            }
            commandSourceStack.getSender().sendRichMessage("<green>Set your team to " + escape(args[0]));
        } else if (args.length == 0) {
            File file = new File(plugin.getDataFolder(), "teams.yml");
            YamlConfiguration teams = YamlConfiguration.loadConfiguration(file);
            // Setting the key to null removes it, so Teams.getTeam then returns null and chat
            // lines show no team.
            teams.set("players." + Bukkit.getPlayer(commandSourceStack.getSender().getName()).getUniqueId().toString().replaceAll("-", ""), null);
            commandSourceStack.getSender().sendRichMessage("<green> Cleared your team");

            // set in tab list
            if (plugin.getConfig().getBoolean("showInPlayerList.enabled")) {
                String playerName = commandSourceStack.getSender().getName();
                Player player = Bukkit.getPlayer(playerName);
                // Resets the tab entry to the bare account name.
                player.playerListName(Component.text(player.getName()));
            }

            try {
                teams.save(file);
            } catch (IOException e) {
                e.printStackTrace();
                commandSourceStack.getSender().sendRichMessage("<red>Failed to clear your team");
            }
        } else {
            // More than two arguments are rejected with this message.
            commandSourceStack.getSender().sendRichMessage("<red>Expected 0, 1, or 2 arguments!");
        }
    }

    /**
     * Escapes MiniMessage tags in user-supplied text, because sendRichMessage parses MiniMessage;
     * a team typed as "<red>" then shows literally instead of recoloring the reply.
     */
    private static String escape(String text) {
        return MiniMessage.miniMessage().escapeTags(text);
    }

    @Override
    public @Nullable String permission() {
        // Senders need this permission node to run /group at all, and the operator check above is
        // an extra requirement for the two-argument form.
        return "ChatTeams.group";
    }
}
