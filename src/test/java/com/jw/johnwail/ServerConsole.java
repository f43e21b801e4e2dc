package com.jw.johnwail;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.Launcher;

/** Runs the mod as its users do, and gives what it prints, its log included. */
public final class ServerConsole {

    public interface Action {
        void run() throws Exception;
    }

    public static String output(Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    /** Starts the mod through the loader stand-in and types the lines at the server console. */
    public static String run(String lines) throws Exception {
        return run(lines, null, "");
    }

    /** The same, with the config file rewritten between the first lines and the others. */
    public static String run(String before, String config, String after) throws Exception {
        InputStream in = System.in;
        System.setIn(new SequenceInputStream(new ByteArrayInputStream(before.getBytes()), new InputStream() {
            private InputStream rest;

            @Override
            public int read() throws IOException {
                if (rest == null) {
                    if (config != null) Files.writeString(Path.of("config/jwtweaks.json"), config);
                    rest = new ByteArrayInputStream(after.getBytes());
                }
                return rest.read();
            }
        }));
        try {
            return output(() -> Launcher.main(new String[0]));
        } finally {
            System.setIn(in);
        }
    }
}
