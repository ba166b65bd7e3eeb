/*
 * Writes tagged error and fatal lines to standard output through ConsoleLog. An error with a cause
 * logs its message together with the cause's message. logException then renders the cause's full
 * stack trace into a string and logs that as a further error line.
 */
package de.talrolix;

import de.talrolix.logging.ConsoleLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class Log2 {
    private static String tag = "MAD_SI";
    
	public static void error(Object message) {
		errorWithCause(message, null);
	}
	
	public static void errorWithCause(Object message, Throwable throwable) {
		if (throwable == null) {
		    ConsoleLog.log(tag, "[ERROR] " + message);
		} else {
		    ConsoleLog.log(tag, "[ERROR] " + message + "\n" + throwable.getMessage());
		    logException(throwable);
		}
	}
	
	public static void logException(Throwable throwable) {
	    stackTraceOf(throwable);
	    errorWithCause(null, null);
	}
	
	private static String stackTraceOf(Throwable throwable) {				
	    ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
	    PrintStream ps = new PrintStream(baos);
	    throwable.printStackTrace(ps);
	    
	    try {
                baos.flush();
            }
            catch (IOException ex) {
                // ignored
            }
	    // log the stack trace as an error
	    Log2.errorWithCause(new String(baos.toByteArray()),null);
		    
  	    return null;
    }    
	
	public static void fatal(Object message) {
	    ConsoleLog.log(tag, "[FATAL] " + message);
	}
}
