// Stand-in for the Paper server API: the command registrar. It is also the COMMANDS event that
// hands it out.
package io.papermc.paper.command.brigadier;

import java.util.HashMap;
import java.util.Map;

public class Commands {

    public final Map<String, BasicCommand> commands = new HashMap<>();

    public Commands registrar() {
        return this;
    }

    public void register(String label, BasicCommand command) {
        commands.put(label, command);
    }
}
