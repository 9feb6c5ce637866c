/*
 * Checks the plug-in end to end: run pipes lines into Server.main as standard input and returns
 * what it printed, and tests match the [list NAME], [to NAME] and chat lines in that output. Runs
 * in one test share a temporary folder, so files one run writes are read by the next, which is how
 * restarts and edited configs are tested.
 */
package com.dalnerix.chatTeams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the console server on a temporary folder and types lines into it. */
class ChatTeamsTest {

    @TempDir
    Path folder;

    /**
     * Server.main returns once input runs out, and finally restores System.out even if main
     * throws.
     */
    String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Server.main(new String[]{folder.toString()});
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    Path data(String file) throws Exception {
        return Files.createDirectories(folder.resolve("plugins/ChatTeams")).resolve(file);
    }

    @Test
    void startWritesConfigAndTeamsAndARestartKeepsTeams() throws Exception {
        run("join Steve", "cmd Steve group red");
        assertTrue(Files.readString(data("config.yml")).contains("showInPlayerList:"));
        // The stub's player id depends only on the name, so this matches the key saved for Steve
        // in the earlier run.
        String id = Bukkit.getPlayer("Steve").getUniqueId().toString().replace("-", "");
        assertTrue(Files.readString(data("teams.yml")).contains(id + ": red"));

        // On restart, Steve's saved team reappears in his list name, while Alex has no team and so
        // gets no list update.
        String out = run("join Steve", "join Alex");
        assertTrue(out.contains("[list Steve] Steve (red)"));
        assertFalse(out.contains("[list Alex]"));
    }

    @Test
    void groupSetsOwnTeamInPlayerList() throws Exception {
        assertTrue(run("join Steve", "cmd Steve group red").contains("[list Steve] Steve (red)\n[to Steve] Set your team to red"));
        // This replaces the default config; with parentheses off, the team follows the name with
        // no brackets.
        Files.writeString(data("config.yml"), "showInPlayerList:\n  enabled: true\n  parentheses: false");
        assertTrue(run("join Steve", "cmd Steve group blue").contains("[list Steve] Steve blue\n"));
    }

    @Test
    void onlyOperatorsSetOthersTeams() throws Exception {
        // Alex is not an operator, so Steve's list name never changes; the operator Steve then
        // sets Alex's team and names a player who never joined.
        String out = run("join Alex", "join Steve op", "cmd Alex group Steve red", "cmd Steve group Alex blue", "cmd Steve group Nobody red");
        assertTrue(out.contains("[to Alex] You must have operator to set others' teams!"));
        assertFalse(out.contains("[list Steve]"));
        assertTrue(out.contains("[list Alex] Alex (blue)\n[to Steve] Set Alex's team to blue\n[to Steve] Nobody is not online!"));
    }

    @Test
    void groupWithoutArgumentsClearsTeam() throws Exception {
        String out = run("join Steve", "cmd Steve group red", "cmd Steve group", "chat Steve hi");
        assertTrue(out.contains("Cleared your team\n[list Steve] Steve\n<Steve> hi"));
    }

    @Test
    void groupRejectsThreeArguments() throws Exception {
        assertTrue(run("join Steve", "cmd Steve group a b c").contains("[to Steve] Expected 0, 1, or 2 arguments!"));
    }

    @Test
    void chatShowsTeamOnce() throws Exception {
        String out = run("join Steve", "cmd Steve group red", "chat Steve hi");
        // With limit -1, trailing empty parts are kept, so the part count minus one is exactly the
        // number of occurrences.
        assertEquals(1, out.split("<Steve red> hi", -1).length - 1);
        assertFalse(out.contains("<Steve> hi"));
    }

    @Test
    void webhookPostsChatAndDeathsOnlyWhenEnabled() throws Exception {
        // A thread-safe list is used because the handler runs on the HTTP server's thread.
        List<String> posts = new Vector<>();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            posts.add(new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        http.start();
        String url = "\n  webhook: http://127.0.0.1:" + http.getAddress().getPort();
        // The three runs are disabled, enabled without deaths, and enabled with deaths, so two
        // chat posts and one death post are expected.
        for (String settings : List.of("false\n  broadcastDeaths: true", "true\n  broadcastDeaths: false", "true\n  broadcastDeaths: true")) {
            Files.writeString(data("config.yml"), "discordLink:\n  enable: " + settings + url);
            run("join Steve", "chat Steve say \"hi\"", "die Steve");
        }
        http.stop(0);
        // With the endpoint stopped, chat still reaches the console.
        assertTrue(run("join Steve", "chat Steve hi").contains("<Steve> hi"));
        // Gson escapes the typed quotes in the body.
        String chat = "{\"content\":\"<Steve> say \\\"hi\\\"\"}";
        assertEquals(List.of(chat, chat, "{\"content\":\"Steve died\"}"), posts);
    }
}
