/*
 * Checked exception carrying an int code and an optional data string beside its message.
 */
package api;

public class ApiException extends Exception {

    /**
     * Shared static instances with codes -1 and -2; because they are created once, their stack
     * traces come from class initialization, not from the failing call.
     */
    public static final ApiException NETWORK_ERROR = new ApiException("网络不可达", -1);
    public static final ApiException PARSE_ERROR = new ApiException("协议解析错", -2);

    private int code;

    private String data;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public ApiException(String message, int code, String data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
