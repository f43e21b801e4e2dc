package com.jw.johnwail;

import java.io.*;

/** What the mod prints, its log included. */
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
}
