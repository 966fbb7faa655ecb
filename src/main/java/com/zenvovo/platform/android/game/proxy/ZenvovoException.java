/*
 * Unchecked exception for the proxy layer; toString returns only the message, which is null for
 * the no-argument and Throwable-only constructors.
 */
package com.zenvovo.platform.android.game.proxy;

public class ZenvovoException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ZenvovoException() {
        super();
    }

    public ZenvovoException(String msg) {
        super(msg);
    }

    public ZenvovoException(String msg, Throwable t) {
        super(msg, t);
    }

    /**
     * Formats the message first, so ("code %d", 3) gives "code 3".
     */
    public ZenvovoException(String msg, Object... params) {
        this(String.format(msg, params));
    }

    public ZenvovoException(Throwable t) {
        super(t);
    }

    @Override
    public String toString() {
        return this.getMessage();
    }
}
