// Stand-in's own output line: everything the program prints (messages players receive, the server
// console) goes through here, so tests can capture it by replacing sink.
package standin;

import java.util.function.Consumer;

public final class Out {
    public static volatile Consumer<String> sink = System.out::println;

    private Out() {}

    public static void line(String s) { sink.accept(s); }
}
