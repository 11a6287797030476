// Stand-in for the maker's backend: the base layer's endpoints — the licence (auth code) check, the terminal's user
// rows, its online time. Tables: users (lib.bean.UserMsgBean fields and the authCode they belong to), online_time
// (lib.bean.OnlineTimeBean fields per authCode), report_time (what report-time was sent).
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseApi implements Api {

    @Override
    public void register(Routes routes) {
        // no auth code passes: a terminal is activated only by what activation stores (StandIn.activate in tests)
        routes.get("/v2/user/api/config/check-auth-code", request -> Reply.fail(1000, "授权码有误，请重新输入"));

        routes.post("/cloud-service-user/api/page/live-action/management/list-authorization-code-by-sid-and-member-id",
                request -> {
                    String memberId = request.param("memberId", null);
                    return Table.of("users").where("authCode", request.sid()).stream()
                            .filter(row -> memberId == null || Table.same(row.get("menberId"), memberId))
                            .collect(java.util.stream.Collectors.toList());
                });

        routes.get("/v2/user/api/config/get-serial-online-time", request -> onlineTime(request.sid()));

        routes.get("/v2/user/api/config/set-serial-online-time", request -> {
            Map<String, Object> row = onlineTime(request.sid());
            long serviceTime = request.longParam("serviceTime", 0);
            row.put("serviceTime", serviceTime);
            row.put("onlineTime", ((Number) row.get("onlineTime")).longValue() + serviceTime);
            return Table.of("online_time").save("authCode", row);
        });

        routes.get("/cloud-service-user/api/page/cloud-store/management/report-time", request -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("authCode", request.param("authCode"));
            row.put("serviceTime", request.longParam("serviceTime", 0));
            Table.of("report_time").insert(row);
            return null;
        });
    }

    private static Map<String, Object> onlineTime(String sid) {
        Map<String, Object> row = Table.of("online_time").find("authCode", sid);
        if (row != null) {
            return new LinkedHashMap<>(row);
        }
        row = new LinkedHashMap<>();
        row.put("authCode", sid);
        row.put("onlineTime", 0L);
        row.put("serviceTime", 0L);
        return row;
    }
}
