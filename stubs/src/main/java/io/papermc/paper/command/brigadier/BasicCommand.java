// Stand-in for the Paper server API: a command that takes its arguments as words.
package io.papermc.paper.command.brigadier;

public interface BasicCommand {

    void execute(CommandSourceStack commandSourceStack, String[] args);

    /** The permission node a player needs to run the command, or null for none. */
    default String permission() {
        return null;
    }
}
