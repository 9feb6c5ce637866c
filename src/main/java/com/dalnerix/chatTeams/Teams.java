/*
 * Looks up a player's team by reading teams.yml from the plugin's data folder on every call, so
 * edits saved by /group are seen at once without any cache.
 */
package com.dalnerix.chatTeams;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Teams {

    private final JavaPlugin plugin;

    public Teams(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public String getTeam(String uuid) {
        // return teams.yml value for players.[uuid]
        // if not found, return null
        File file = new File(plugin.getDataFolder(), "teams.yml");
        YamlConfiguration teams = YamlConfiguration.loadConfiguration(file);
        // Dashes are removed to match the keys GroupCommand writes, and a stored value that is not
        // a string is turned into text with toString.
        return (teams.get("players." + uuid.replaceAll("-", "")) != null) ? teams.get("players." + uuid.replaceAll("-", "")).toString() : null;
    }
}
