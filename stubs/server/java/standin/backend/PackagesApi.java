// Stand-in for the maker's backend: smart-home packages (智慧家庭 / 成套方案) — the package categories of a member, the
// packages of a category with their rooms, hot spots and goods, a good's package detail, the usage guide / animation
// hints a device has seen, and the real scenes (实景) of the goods.
// Tables: cuffing_classifies (CuffingCateBean + memberId), cuffing_packages (CuffingAllByCateBean.CuffingMsgBean +
// memberId, classifyId), package_goods_details (PackageGoodsDetail + itemId), package_device_views (deviceNo,
// viewType, times), live_action_items (SceneryBean + itemId, memberId).
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackagesApi implements Api {

    /** a device is shown the guide / the animation hints this many times */
    static final int GUIDE_TIMES = 3;

    @Override
    public void register(Routes routes) {
        routes.get("/cloud-service-goods/api/page/set-package/sid/list-set-classify-by-number-id", request ->
                Table.of("cuffing_classifies").where(request, "memberId"));

        routes.get("/cloud-service-goods/api/page/set-package/sid/list-set-package-by-member-id-and-classify-id", request -> {
            Map<String, Object> classify = Table.of("cuffing_classifies").find("id", request.param("classifyId"));
            if (classify == null) {
                return null;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("setPackageClassify", classify);
            data.put("setPackageList", Table.of("cuffing_packages").where(request, "memberId", "classifyId"));
            return data;
        });

        routes.get("/cloud-service-goods/api/composite/goods/item/get-package-goods-item-detail", request -> {
            Map<String, Object> detail = Table.of("package_goods_details").find("itemId", request.param("itemId"));
            return detail != null ? detail : Reply.fail(2001, "商品不存在");
        });

        // viewType 1: the guide, 2: the animation hints; success while the device has seen them fewer than GUIDE_TIMES
        routes.get("/cloud-service-goods/api/page/set-package/sid/check-set-package-guide-by-device", request ->
                seen(request.param("deviceNo"), request.param("viewType", "1"), false));
        routes.get("/cloud-service-goods/api/page/set-package/sid/update-set-package-view-guide-times", request ->
                seen(request.param("deviceNo"), "1", true));
        routes.get("/cloud-service-goods/api/page/set-package/sid/check-set-package-animation-by-device", request ->
                seen(request.param("deviceNo"), "2", true));

        // the goods of a package that have real scenes, with how many
        routes.post("/cloud-service-user/api/inner/set-package/member/list-live-action-count", request -> {
            List<Map<String, Object>> counts = new ArrayList<>();
            Object skuIds = request.value("skuIds");
            if (skuIds instanceof List) {
                for (Object itemId : (List<?>) skuIds) {
                    List<Map<String, Object>> scenes = Table.of("live_action_items").where("itemId", itemId);
                    scenes.removeIf(scene -> !same(scene.get("memberId"), request.param("memberId")));
                    if (!scenes.isEmpty()) {
                        Map<String, Object> count = new LinkedHashMap<>();
                        count.put("itemId", itemId);
                        count.put("itemName", scenes.get(0).get("itemName"));
                        count.put("countLiveAction", String.valueOf(scenes.size()));
                        counts.add(count);
                    }
                }
            }
            return counts.isEmpty() ? null : counts;
        });

        // a good's real scenes, each with its related cases (the member's scenes in the same community, itself included)
        routes.post("/cloud-service-user/api/page/live-action/classify/list-relation-classify-product", request -> {
            List<Map<String, Object>> scenes = Table.of("live_action_items").where(request, "itemId", "memberId");
            for (Map<String, Object> scene : scenes) {
                List<Map<String, Object>> related = Table.of("live_action_items").where("community", scene.get("community"));
                related.removeIf(r -> !same(r.get("memberId"), scene.get("memberId")));
                List<Object> relationList = new ArrayList<>();
                for (Map<String, Object> r : related) {
                    Map<String, Object> relation = new LinkedHashMap<>();
                    for (String field : new String[]{"image", "itemName", "description", "story", "houseType", "community", "videoCode"}) {
                        relation.put(field, r.get(field));
                    }
                    relation.put("itemNo", relationList.size() + 1);
                    relation.put("relecanceTotal", related.size());
                    relationList.add(relation);
                }
                scene.put("relationList", relationList);
            }
            return Page.info(scenes, request);
        });
    }

    private static Object seen(String deviceNo, String viewType, boolean count) {
        if (deviceNo == null || deviceNo.isEmpty()) {
            return Reply.fail(400, "deviceNo 不能为空");
        }
        Map<String, Object> row = null;
        for (Map<String, Object> r : Table.of("package_device_views").where("deviceNo", deviceNo)) {
            if (same(r.get("viewType"), viewType)) {
                row = r;
            }
        }
        long times = row == null ? 0 : Long.parseLong(Json.text(row.get("times")));
        if (count) {
            Map<String, Object> view = row != null ? row : new LinkedHashMap<>();
            view.put("deviceNo", deviceNo);
            view.put("viewType", viewType);
            view.put("times", times + 1);
            if (row == null) {
                Table.of("package_device_views").insert(view);
            }
        }
        return times < GUIDE_TIMES ? null : Reply.fail(2002, "该设备已看过");
    }

    private static boolean same(Object a, Object b) {
        return Json.text(a) != null && Json.text(a).equals(Json.text(b));
    }
}
