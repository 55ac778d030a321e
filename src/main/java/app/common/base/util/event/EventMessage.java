/*
 * An EventBus event that carries an int code and its typed data. Both are set in the constructor
 * and only read afterwards.
 */
package app.common.base.util.event;

/**
 * An EventBus event: a code telling what happened and the data that goes with it.
 */
public class EventMessage<T> {

    private int code;
    private T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
