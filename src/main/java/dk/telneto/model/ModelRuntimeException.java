/*
 * Unchecked counterpart of the checked model exception, with a message and an optional cause, so
 * callers need not declare it.
 */
package dk.telneto.model;

public class ModelRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ModelRuntimeException(String msg) {
        super(msg);
    }

    public ModelRuntimeException(String msg,Throwable t) {
        super(msg,t);
    }
}
