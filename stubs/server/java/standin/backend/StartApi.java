// Stand-in for the maker's backend: the start area's endpoints — the upgrade check the app polls
// (CheckUpgradeService, host upgrade.example) and the one the settings dialog asks (host market-api.example).
// Table: app_versions (lib.bean.UpgradeReply fields per systemVersion, tv_ylh / pad_ylh).
package standin.backend;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StartApi implements Api {

    @Override
    public void register(Routes routes) {
        // the published versions of the terminal's app, newest first (the app compares the first with its own)
        routes.get("/ylh-cloud-service-base/api/page/app/system-version/get-version", StartApi::versions);
        routes.get("/tv/apk/get-version", StartApi::versions);
    }

    private static List<Map<String, Object>> versions(Request request) {
        return Table.of("app_versions").where(request, "systemVersion").stream()
                .filter(row -> ((Number) row.get("versionStatus")).intValue() == 1)
                .sorted(Comparator.comparingLong((Map<String, Object> row) ->
                        ((Number) row.get("versionCode")).longValue()).reversed())
                .collect(Collectors.toList());
    }
}
