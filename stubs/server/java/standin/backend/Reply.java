// Stand-in for the maker's backend: the reply body every endpoint answers,
// {"code": 200, "success": true, "errorMsg": null, "data": ...} or a failure with its code and message.
package standin.backend;

public final class Reply {

    final int code;
    final boolean success;
    final String errorMsg;
    final Object data;

    private Reply(int code, boolean success, String errorMsg, Object data) {
        this.code = code;
        this.success = success;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(200, true, null, data);
    }

    public static Reply fail(int code, String errorMsg) {
        return new Reply(code, false, errorMsg, null);
    }

    public static Reply fail(int code, String errorMsg, Object data) {
        return new Reply(code, false, errorMsg, data);
    }
}
