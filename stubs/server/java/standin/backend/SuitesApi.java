// Stand-in for the maker's backend: pad suite customisation (成套定制) — the member's suites, the condition tags
// (1 家庭成员, 2 风格, 3 户型) and villages to match them against, the rooms, hot spots and goods of a suite, the goods to
// choose from (groups, brands, search), goods details, pictures and videos for the compare view, the probes the screens
// post, and building an intent order from a suite (customer check, service person, the order itself).
// Tables: pad_suites, pad_tag_values, pad_impressions, villages, pad_spaces, pad_suite_goods (setId, spaceId, itemSkuId,
// locatedX, locatedY), pad_products, pad_product_groups, pad_brands, retail_customers, service_persons, intent_orders
// (what createWish posts, with intentId), pad_probes and product_compares (what the screens report).
package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SuitesApi implements Api {

    private static final String GOODS = "/cloud-service-goods/api/page/pad-suite/";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");

    @Override
    public void register(Routes routes) {
        // ---- suite home and matching
        routes.get(GOODS + "package/list-pad-suite-by-member-id-for-yzs", request ->
                Table.of("pad_suites").where(request, "memberId"));
        routes.get(GOODS + "tag/list-tag-value-by-id", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tagValueList", Table.of("pad_tag_values").where("tagId", request.param("id")));
            return data;
        });
        routes.post("/cloud-service-user/api/page/member/village/search-village", request -> {
            String name = request.param("villageName", "");
            List<Map<String, Object>> villages = Table.of("villages").where(request, "memberId");
            villages.removeIf(v -> !Json.text(v.get("villageName")).contains(name));
            return Page.info(villages, request);
        });
        routes.post(GOODS + "package/list-recommend-suite", request -> {
            List<String> tagIds = tagIds(request);
            List<Map<String, Object>> suites = Table.of("pad_suites").where(request, "memberId");
            suites.removeIf(s -> !tagIds.isEmpty() && score(s, tagIds) == 0);
            suites.sort(Comparator.<Map<String, Object>>comparingInt(s -> score(s, tagIds))
                    .thenComparingLong(s -> Long.parseLong(Json.text(s.get("salesCount")))).reversed());
            return suites.subList(0, Math.min(3, suites.size()));
        });
        routes.post(GOODS + "tag/list-impression-tag-value", request -> {
            List<Object> impressions = new ArrayList<>();
            for (String tagValueId : tagIds(request)) {
                for (Map<String, Object> row : Table.of("pad_impressions").where("tagValueId", tagValueId)) {
                    impressions.add(row.get("impression"));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("impressionValueList", impressions);
            return data;
        });
        // the screens' probes (which suite, which button, which customer conditions)
        routes.get(GOODS + "probe/insert-suite-id-to-mongodb", request -> probe("suite", request));
        routes.get(GOODS + "probe/insert-suite-button-to-mongodb", request -> probe("button", request));
        routes.post(GOODS + "probe/insert-customer-info-to-mongodb", request -> probe("customer", request));

        // ---- suite details
        routes.post(GOODS + "package/list-space-by-set-id", request -> {
            List<Map<String, Object>> spaces = Table.of("pad_spaces").where("setId", request.param("id"));
            spaces.sort(Comparator.comparingLong(s -> Long.parseLong(Json.text(s.get("spaceSort")))));
            return spaces;
        });
        routes.post(GOODS + "package/get-suite-by-set-id-and-space-id", request -> {
            Map<String, Object> space = Table.of("pad_spaces").find("id", request.param("spaceId"));
            Map<String, Object> suite = Table.of("pad_suites").find("setId", request.param("setId"));
            if (space == null || suite == null || !same(space.get("setId"), request.param("setId"))) {
                return Reply.fail(2001, "空间不存在");
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> row : suiteGoods(request.param("setId"), request.param("spaceId"))) {
                Map<String, Object> product = product(row.get("itemSkuId"));
                Map<String, Object> group = Table.of("pad_product_groups").find("padProductGroupId", product.get("padProductGroupId"));
                Map<String, Object> simple = new LinkedHashMap<>();
                simple.put("itemId", product.get("itemId"));
                simple.put("itemSkuId", product.get("itemSkuId"));
                simple.put("productGroupId", product.get("padProductGroupId"));
                simple.put("productGroupName", product.get("padProductGroupName"));
                simple.put("productGroupDesc", group == null ? null : group.get("productGroupDesc"));
                simple.put("locatedX", row.get("locatedX"));
                simple.put("locatedY", row.get("locatedY"));
                goods.add(simple);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("spaceId", space.get("id"));
            detail.put("spaceImageUrl", space.get("spaceImageUrl"));
            detail.put("setName", suite.get("setName"));
            detail.put("goodsList", goods);
            List<Object> data = new ArrayList<>();
            data.add(detail);
            return data;
        });
        // the shopping list of a suite: its goods grouped by product group, and the total
        routes.post(GOODS + "package/list-suite-product-by-set-id", request -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            Map<String, Map<String, Object>> groupBeans = new LinkedHashMap<>();
            double price = 0;
            for (Map<String, Object> row : suiteGoods(request.param("id"), null)) {
                Map<String, Object> commodity = new LinkedHashMap<>(product(row.get("itemSkuId")));
                commodity.put("padProductCount", 1);
                String groupId = Json.text(commodity.get("padProductGroupId"));
                if (!groups.containsKey(groupId)) {
                    groups.put(groupId, new ArrayList<>());
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("padProductGroupId", groupId);
                    group.put("padProductGroupName", commodity.get("padProductGroupName"));
                    groupBeans.put(groupId, group);
                }
                groups.get(groupId).add(commodity);
                price += ((Number) commodity.get("padProductPrice")).doubleValue();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("productGroupList", new ArrayList<>(groupBeans.values()));
            data.put("goodsGroupList", new ArrayList<>(groups.values()));
            data.put("price", price);
            return data;
        });
        routes.post(GOODS + "product/get-item-info-price-by-sku", request -> {
            Map<String, Object> product = Table.of("pad_products").find("itemSkuId", request.param("itemId"));
            return product != null ? product : Reply.fail(2001, "商品不存在");
        });
        // the goods to compare: the app sends their item ids (CommodityBean.itemId) under "skuIds"
        routes.post("/cloud-service-goods/api/inner/goods/item-business/list-b3-m1-pic-with-mana-attr", request -> {
            List<Object> details = new ArrayList<>();
            for (Object itemId : list(request.value("skuIds"))) {
                Map<String, Object> product = Table.of("pad_products").find("itemId", itemId);
                if (product != null) {
                    details.add(product);
                }
            }
            return details;
        });
        routes.get(GOODS + "common/list-item-user-pic-by-item-id-list", request -> {
            List<Object> pictures = new ArrayList<>();
            for (String sku : request.param("itemIds", "").split(",")) {
                Map<String, Object> product = Table.of("pad_products").find("itemSkuId", sku.trim());
                Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("imgUrlList", product == null ? new ArrayList<>() : product.get("userPicList"));
                pictures.add(picture);
            }
            return pictures;
        });
        routes.get(GOODS + "common/list-item-video-by-item-id", request -> {
            Map<String, Object> product = Table.of("pad_products").find("itemSkuId", request.param("itemId"));
            return product == null ? new ArrayList<>() : product.get("videoList");
        });
        routes.post(GOODS + "package/insert-product-compare", request -> {
            Map<String, Object> record = new LinkedHashMap<>(request.params());
            Table.of("product_compares").insert(record);
            return "success";
        });

        // ---- choosing goods
        routes.get(GOODS + "common/list-all-pad-suite-product-groups", request -> Table.of("pad_product_groups").all());
        routes.post(GOODS + "package/list-brand-by-type", request -> Table.of("pad_brands").where(request, "member", "platformId"));
        routes.post(GOODS + "package/search-product", request -> {
            List<String> groupIds = texts(request.value("padProductGroupIds"));
            List<String> brandIds = texts(request.value("brandIdList"));
            String search = request.param("codeOrName", "");
            List<Map<String, Object>> products = Table.of("pad_products").all();
            products.removeIf(p -> !groupIds.isEmpty() && !groupIds.contains(Json.text(p.get("padProductGroupId"))));
            products.removeIf(p -> !brandIds.isEmpty() && !brandIds.contains(Json.text(p.get("brandId"))));
            products.removeIf(p -> !search.isEmpty() && !Json.text(p.get("itemName")).contains(search)
                    && !Json.text(p.get("itemModel")).contains(search) && !Json.text(p.get("itemSkuId")).equals(search));
            Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(p -> ((Number) p.get("padProductPrice")).doubleValue());
            products.sort(request.intParam("sort", 1) == 2 ? byPrice.reversed() : byPrice);
            Map<String, Object> page = Page.info(products, request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPage", page.get("pages"));
            data.put("pageList", page.get("list"));
            return data;
        });

        // ---- intent order from a suite
        routes.post("/cloud-service-user/api/inner/retail-customer/management/check-retail-customer", request -> {
            String telephone = request.param("telephone", "");
            if (!MOBILE.matcher(telephone).matches()) {
                return Reply.fail(400, "手机号码格式不正确");
            }
            for (Map<String, Object> customer : Table.of("retail_customers").where("telephone", telephone)) {
                if (same(customer.get("memberId"), request.param("memberId"))) {
                    return customer;
                }
            }
            return null;
        });
        routes.get("/cloud-service-user/api/page/retail-customer/management/search-promotion-user-by-memberid-and-name", request ->
                Table.of("service_persons").where(request, "memberId"));
        routes.post("/cloud-service-user/api/page/pad-suite/intent-order/insert-intent-order-for-suite", request -> {
            Map<String, Object> order = new LinkedHashMap<>(request.params());
            if (Json.text(order.get("customerName")) == null || Json.text(order.get("customerName")).isEmpty()) {
                return Reply.fail(400, "请输入客户称呼");
            }
            if (!MOBILE.matcher(String.valueOf(order.get("customerMobile"))).matches()) {
                return Reply.fail(400, "手机号码格式不正确");
            }
            if (Table.of("pad_suites").find("setId", order.get("setId")) == null) {
                return Reply.fail(2001, "套系不存在");
            }
            order.remove("id");
            order.put("createTime", System.currentTimeMillis());
            Map<String, Object> stored = Table.of("intent_orders").insert(order);
            stored.put("intentId", stored.get("id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("intentId", stored.get("id"));
            return data;
        });
        // the intent orders of the communities around the terminal's store
        routes.post("/cloud-service-user/api/page/pad-suite/intent-order/search-area-intent-order", request -> {
            Map<String, Map<String, Object>> communities = new LinkedHashMap<>();
            List<Object> allIds = new ArrayList<>();
            for (Map<String, Object> order : OrdersApi.areaOrders(request)) {
                String communityId = Json.text(order.get("customerCommunityId"));
                Map<String, Object> village = Table.of("villages").find("id", communityId);
                if (village == null) {
                    continue;
                }
                Map<String, Object> community = communities.get(communityId);
                if (community == null) {
                    community = new LinkedHashMap<>();
                    community.put("communityId", village.get("id"));
                    community.put("communityName", village.get("villageName"));
                    community.put("page", 1);
                    community.put("pages", 1);
                    community.put("areaIntentOrderList", new ArrayList<>());
                    communities.put(communityId, community);
                    allIds.add(village.get("id"));
                }
                ((List<Object>) community.get("areaIntentOrderList")).add(OrdersApi.areaItem(order));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pages", communities.isEmpty() ? 0 : 1);
            data.put("allCommunityIdList", allIds);
            data.put("communityList", new ArrayList<>(communities.values()));
            return data;
        });
    }

    private static Object probe(String type, Request request) {
        Map<String, Object> record = new LinkedHashMap<>(request.params());
        record.put("probe", type);
        Table.of("pad_probes").insert(record);
        return "success";
    }

    private static List<Map<String, Object>> suiteGoods(String setId, String spaceId) {
        List<Map<String, Object>> rows = Table.of("pad_suite_goods").where("setId", setId);
        rows.removeIf(row -> spaceId != null && !same(row.get("spaceId"), spaceId)
                || Table.of("pad_products").find("itemSkuId", row.get("itemSkuId")) == null);
        return rows;
    }

    private static Map<String, Object> product(Object sku) {
        return Table.of("pad_products").find("itemSkuId", sku);
    }

    /** the condition tag values a request sends (familyId, houseTypeId, styleId) */
    private static List<String> tagIds(Request request) {
        List<String> ids = new ArrayList<>();
        for (String name : new String[]{"familyId", "houseTypeId", "styleId"}) {
            String id = request.param(name, "");
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** how many of the tag values a suite is tagged with */
    private static int score(Map<String, Object> suite, List<String> tagIds) {
        int score = 0;
        for (Object tag : list(suite.get("tagList"))) {
            if (tag instanceof Map && tagIds.contains(Json.text(((Map<?, ?>) tag).get("tagValueId")))) {
                score++;
            }
        }
        return score;
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    private static List<String> texts(Object value) {
        List<String> texts = new ArrayList<>();
        for (Object o : list(value)) {
            texts.add(Json.text(o));
        }
        return texts;
    }

    private static boolean same(Object a, Object b) {
        return Json.text(a) != null && Json.text(a).equals(Json.text(b));
    }
}
