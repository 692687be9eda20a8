// Stand-in game: the one place where the host reports what a person would see (chat, system
// messages, dropped packets, drops); Play prints it, tests read it back.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    public static final List<String> lines = new ArrayList<>();

    private Out() {
    }

    public static synchronized void say(String line) {
        lines.add(line);
        System.out.println(line);
    }

    public static synchronized void clear() {
        lines.clear();
    }
}
