// Stand-in for the Paper server: a console server that loads the plug-in that plugin.yml names and
// turns typed lines into joins, chat lines, commands and deaths, printing what players are shown.
package org.bukkit;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements Audience {

    final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    public File dataFolder;

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void sendMessage(Component message) {
        // Only prints to the console; Paper's server also sends the message to every online
        // player.
        System.out.println(PlainTextComponentSerializer.plainText().serialize(message));
    }

    /** The argument is the server folder; the plug-in's data folder is plugins/NAME in it. */
    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        server.dataFolder = new File(args.length > 0 ? args[0] : ".", "plugins/" + description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        Commands commands = new Commands();
        plugin.getLifecycleManager().handlers.forEach(handler -> handler.accept(commands));
        Map<?, ?> permissions = (Map<?, ?>) description.get("permissions");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 3);
            Player player = words.length > 1 ? server.players.get(words[1]) : null;
            if (words[0].equals("join") && words.length > 1) {
                player = new Player(words[1], words.length > 2 && words[2].equals("op"));
                server.players.put(words[1], player);
                server.pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (words[0].equals("chat") && player != null && words.length > 2) {
                AsyncChatEvent event = new AsyncChatEvent(player, Component.text(words[2]));
                server.pluginManager.callEvent(event);
                // Prints a fixed "<NAME> TEXT" line, whereas Paper renders chat through the
                // event's renderer for each viewer.
                if (!event.isCancelled()) server.sendMessage(Component.text("<" + words[1] + "> " + words[2]));
            } else if (words[0].equals("cmd") && player != null && words.length > 2) {
                String[] typed = words[2].split(" ");
                BasicCommand command = commands.commands.get(typed[0]);
                // Here only a plugin.yml default of true opens a node to players who are not
                // operators; Bukkit's "not op" default, which also grants it to them, is not
                // honoured.
                String node = command == null ? null : command.permission();
                // An operator has every node, another player those that plugin.yml gives by default.
                if (command == null || node != null && !player.isOp() && !(permissions.get(node) instanceof Map<?, ?> permission && Boolean.TRUE.equals(permission.get("default")))) {
                    player.sendRichMessage("<red>Unknown command");
                    continue;
                }
                command.execute(new CommandSourceStack(player), Arrays.copyOfRange(typed, 1, typed.length));
            } else if (words[0].equals("die") && player != null) {
                server.pluginManager.callEvent(new PlayerDeathEvent(Component.text(words[1] + " died")));
            } else {
                System.out.println("Usage: join NAME [op] | chat NAME TEXT | cmd NAME LABEL [ARGS] | die NAME");
            }
        }
    }
}
