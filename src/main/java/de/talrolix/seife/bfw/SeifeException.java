package de.talrolix.seife.bfw;

/**
 * A parsing or stream error on processing the seife xml stream.  
 *  
 */
public class SeifeException extends Exception {

    /**
     * Fixed so the serialized form does not depend on the compiled class.
     */
    private static final long serialVersionUID = 1L;
  
    /**
     * A {@link SeifeException} with no message.
     * 
     */
    public SeifeException() {}
    
    /**
     * A {@link SeifeException} with a message.
     * 
     * @param message
     *      a message
     */
    public SeifeException(String message) {
        super(message);
    }
    
    /**
     * Keeps the original exception as the cause for stack traces.
     */
    public SeifeException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public SeifeException(Throwable cause) {
        super(cause);
    }
}
