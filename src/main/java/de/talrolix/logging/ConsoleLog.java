/*
 * Prints each message as one line on standard output: the tag, a space, then the message.
 */
package de.talrolix.logging;

import java.io.PrintStream;

public final class ConsoleLog {
    private static final PrintStream out = System.out;
    
    public static void log(String tag, String message) {        
        out.println(tag + " " + message);
    }
}
