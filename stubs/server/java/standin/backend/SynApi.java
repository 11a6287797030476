// Stand-in for the maker's backend: 三翼鸟 (Syn) scenes and 颐选 (Yx) scene experience — the scene sections of a channel,
// the platform ads, the realsee VR link of a store, the tags of a section, the scenes matching the chosen tag options
// (paged), a scene plan's detail with its goods, a Syn product's detail (the goods name products by productId), and
// the scene-experience types with their contents.
// Tables: syn_sections (channelId), syn_platform_ads, syn_realsee_views (storeCode), syn_scene_tags (childSectionId),
// syn_scenes (tagOptionCodes: the options a scene matches), syn_plans (planCode = a scene's fkSceneCode; goods hold the
// Syn SKUs), products (the products area's), scene_experience_types, scene_experiences (typeCode).
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SynApi implements Api {

    private static final String SYN = "/cloud-service-goods/api/page/goods/goods-syn/";
    private static final String EXPERIENCE = "/cloud-service-user/api/page/experience/app/";

    @Override
    public void register(Routes routes) {
        routes.get(SYN + "get-scene-section-by-channel", request ->
                Table.of("syn_sections").where(request, "channelId"));
        routes.get(SYN + "get-syn-platform-ad", request -> Table.of("syn_platform_ads").all());
        routes.get(SYN + "get-realsee-view-url", request -> {
            Map<String, Object> view = Table.of("syn_realsee_views").find("storeCode", request.param("storeCode", ""));
            if (view == null) {
                view = Table.of("syn_realsee_views").find("mdCode", request.param("mdCode", ""));
            }
            if (view == null) {
                return Reply.fail(2001, "门店未配置真看");
            }
            return view.get("viewUrl") + "?longitude=" + request.param("longitude", "") + "&latitude=" + request.param("latitude", "");
        });

        routes.post(SYN + "get-scene-tag-by-section-new", request ->
                Table.of("syn_scene_tags").where(request, "childSectionId"));
        // the scenes that have one of the chosen options of every tag the request sends
        routes.post(SYN + "get-fk-scene-by-tag", request -> {
            List<Map<String, Object>> scenes = Table.of("syn_scenes").where(request, "storeCode");
            Object tagCodes = request.value("tagCodes");
            if (tagCodes instanceof List) {
                for (Object tag : (List<?>) tagCodes) {
                    List<?> options = list(((Map<?, ?>) tag).get("tagOptionCodes"));
                    if (!options.isEmpty()) {
                        scenes.removeIf(scene -> !intersects(list(scene.get("tagOptionCodes")), options));
                    }
                }
            }
            return Page.slice(scenes, request);
        });
        routes.post(SYN + "get-syn-plan-detail", request -> {
            Map<String, Object> plan = Table.of("syn_plans").find("planCode", request.param("planCode", ""));
            return plan != null ? plan : Reply.fail(2002, "方案不存在或已下架");
        });
        // a Syn product by its SKU: the product the scene goods name, with the Syn share page
        routes.get(SYN + "get-product-info", request -> {
            Map<String, Object> good = good(request.param("sku", ""));
            Map<String, Object> product = good == null ? null : Table.of("products").find("id", good.get("productId"));
            if (product == null) {
                return Reply.fail(2002, "产品不存在或已下架");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("detail", product);
            info.put("firstAttribute", product.get("firstAttribute"));
            info.put("secondAttribute", product.get("secondAttribute"));
            info.put("imageList", product.get("imageList"));
            info.put("tvFlag", true);
            info.put("synWechtUrl", good.get("goodWechatDetailUrl"));
            return info;
        });

        routes.get(EXPERIENCE + "list-scene-experience-type", request -> Table.of("scene_experience_types").all());
        routes.get(EXPERIENCE + "get-scene-experience-detail-tv", request ->
                Table.of("scene_experiences").where("typeCode", request.param("typeCode", "")));
    }

    /** the scene goods with that SKU (in any plan) */
    private static Map<String, Object> good(String sku) {
        for (Map<String, Object> plan : Table.of("syn_plans").all()) {
            for (Object group : list(plan.get("goods"))) {
                for (Object good : list(((Map<?, ?>) group).get("goods"))) {
                    if (Table.same(((Map<?, ?>) good).get("skus"), sku)) {
                        return (Map<String, Object>) good;
                    }
                }
            }
        }
        return null;
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    private static boolean intersects(List<?> values, List<?> wanted) {
        for (Object value : values) {
            for (Object w : wanted) {
                if (Table.same(value, w)) {
                    return true;
                }
            }
        }
        return false;
    }
}
