// Stand-in for the maker's backend: the terminal crash logs the app (lib.utils.CrashHandler) submits at its next start.
// Table crash_log: authCode, channelName, crashLog of each report received.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashLogApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.post("/v2/user/api/config/report-terminal-crash-log", request -> {
            String crashLog = request.param("crashLog", null);
            if (crashLog == null) {
                return Reply.fail(400, "crashLog 不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("authCode", request.sid());
            row.put("channelName", request.param("channelName"));
            row.put("crashLog", crashLog);
            Table.of("crash_log").insert(row);
            return null;
        });
    }
}
