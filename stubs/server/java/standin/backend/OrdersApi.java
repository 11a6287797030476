// Stand-in for the maker's backend: intent orders (意向单) and the nearby-community cases (周边小区) — the wish list of
// a member (search by name), an order's detail, entering an order by hand and editing one, the retail orders of its
// customer, the orders of a community page by page with one order's detail and goods, the house types to filter by.
// Tables: intent_orders (the suites area's: CreateWishBody / InputWishBody fields, id = intentId, createTime added
// here), villages, pad_tag_values (1 家庭成员, 2 风格, 3 户型), pad_products (by itemSkuId) — the suites area's —
// and retail_orders (customerId = an order's retailCustomerId).
package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class OrdersApi implements Api {

    private static final String INTENT = "/cloud-service-user/api/page/pad-suite/intent-order/";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");
    private static final String[] GOODS_KEYS = {"insertIntentOrderForSuiteGoodsDto", "insertIntentOrderForInputGoodsDto"};

    @Override
    public void register(Routes routes) {
        // ---- the wish list and an order
        routes.post(INTENT + "search-intent-order-fro-yzs", request -> {
            String name = request.param("intentName", "");
            List<Map<String, Object>> orders = Table.of("intent_orders").where(request, "memberId");
            orders.removeIf(order -> !Json.text(order.get("intentName")).contains(name));
            orders.sort(Comparator.comparingLong((Map<String, Object> order) -> Long.parseLong(Json.text(order.get("id")))).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> order : Page.slice(orders, request)) {
                list.add(listItem(order));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        routes.get(INTENT + "get-intent-order-by-id-for-yzs", request -> {
            Map<String, Object> order = order(request.param("id", ""), request.param("memberId", ""));
            return order != null ? detail(order) : Reply.fail(2003, "意向单不存在");
        });
        routes.post(INTENT + "insert-intent-order-for-input", request -> {
            Map<String, Object> order = new LinkedHashMap<>(request.params());
            Reply mistake = check(order, "insertIntentOrderForInputGoodsDto");
            if (mistake != null) {
                return mistake;
            }
            if (Json.text(order.get("salesmanId")) == null || Json.text(order.get("salesmanId")).isEmpty()) {
                return Reply.fail(400, "请选择直销员");
            }
            order.remove("id");
            order.put("createTime", System.currentTimeMillis());
            Map<String, Object> stored = Table.of("intent_orders").insert(order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("intentId", stored.get("id"));
            return data;
        });
        routes.post(INTENT + "update-intent-order-by-id", request -> {
            Map<String, Object> order = order(request.param("id", ""), request.param("memberId", ""));
            if (order == null) {
                return Reply.fail(2003, "意向单不存在");
            }
            Map<String, Object> edit = request.params();
            if (Json.text(edit.get("intentName")) == null || Json.text(edit.get("intentName")).isEmpty()) {
                return Reply.fail(400, "请输入意向单名称");
            }
            if (list(edit.get("updateIntentOrderByIdGoodsDtoList")).isEmpty()) {
                return Reply.fail(400, "请至少选择一个商品");
            }
            for (String field : new String[]{"intentName", "realSalePrice", "totalAmt", "remark", "shareRemark"}) {
                if (edit.containsKey(field)) {
                    order.put(field, edit.get(field));
                }
            }
            order.put(order.containsKey(GOODS_KEYS[0]) ? GOODS_KEYS[0] : GOODS_KEYS[1], edit.get("updateIntentOrderByIdGoodsDtoList"));
            return "success";
        });

        // ---- the retail orders of an order's customer
        routes.post("/cloud-service-order/api/page/retailorder/management/list-retail-order-by-site-and-customer", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", Table.of("retail_orders").where(request, "memberId", "customerId"));
            return data;
        });

        // ---- nearby communities
        routes.get("/cloud-service-goods/api/page/pad-suite/tag/list-house-type-tag-values", request -> {
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> value : Table.of("pad_tag_values").where("tagId", "3")) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", value.get("tagValueId"));
                type.put("setPackageTagId", 3);
                type.put("setPackageValue", value.get("tagValueName"));
                types.add(type);
            }
            return types;
        });
        // one community's orders, a page of them
        routes.post(INTENT + "search-area-intent-order-by-area-id", request -> {
            Map<String, Object> village = Table.of("villages").find("id", request.param("communityId", ""));
            if (village == null) {
                return Reply.fail(2004, "小区不存在");
            }
            List<Map<String, Object>> orders = communityOrders(request, village.get("id"));
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> order : Page.slice(orders, request)) {
                items.add(areaItem(order));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("communityId", village.get("id"));
            data.put("communityName", village.get("villageName"));
            data.put("page", Page.number(request));
            data.put("pages", orders.isEmpty() ? 0 : (orders.size() + Page.size(orders, request) - 1) / Page.size(orders, request));
            data.put("areaIntentOrderList", items);
            return data;
        });
        // an order of a community: the one asked for (orderId), else the one at "page" (from 0) among its orders
        routes.post(INTENT + "search-area-intent-order-by-intent-id", request -> {
            List<Map<String, Object>> orders = communityOrders(request, request.param("communityId", ""));
            Map<String, Object> order = null;
            String orderId = request.param("orderId", null);
            if (orderId != null) {
                order = order(orderId, request.param("memberId", ""));
            } else {
                int index = request.intParam("page", 0);
                order = index >= 0 && index < orders.size() ? orders.get(index) : null;
            }
            if (order == null) {
                return Reply.fail(2003, "意向单不存在");
            }
            Map<String, Object> item = areaItem(order);
            List<Object> pictures = new ArrayList<>();
            List<Object> userPics = new ArrayList<>();
            for (Map<String, Object> product : products(order)) {
                for (Object url : list(product.get("userPicList"))) {
                    Map<String, Object> picture = new LinkedHashMap<>();
                    picture.put("imageUrl", url);
                    picture.put("itemModel", product.get("itemModel"));
                    picture.put("description", product.get("itemName"));
                    pictures.add(picture);
                    userPics.add(url);
                }
            }
            item.put("communityName", communityName(order));
            item.put("customerHeadUrl", null);
            item.put("userEvaluation", order.get("remark"));
            item.put("houseTypeId", order.get("houseTypeId"));
            item.put("retailCustomerId", order.get("retailCustomerId"));
            item.put("totle", orders.size());
            item.put("liveActionImageList", pictures);
            item.put("userPicList", userPics);
            return item;
        });
        routes.post(INTENT + "list-intent-order-product-by-intent-id", request -> {
            Map<String, Object> order = order(request.param("orderId", ""), request.param("memberId", ""));
            if (order == null) {
                return Reply.fail(2003, "意向单不存在");
            }
            List<Object> productList = new ArrayList<>();
            for (Map<String, Object> product : products(order)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("itemName", product.get("itemName"));
                item.put("itemModel", product.get("itemModel"));
                item.put("padProductUrl", product.get("padProductUrl"));
                item.put("padProductPrice", product.get("padProductPrice"));
                Map<String, Object> common = new LinkedHashMap<>();
                common.put("itemSkuId", product.get("itemSkuId"));
                item.put("itemCommonInfo", common);
                productList.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderPrice", price(order));
            data.put("productList", productList);
            return data;
        });
    }

    /** the mistakes an entered order may have: no customer name, a wrong mobile number, no goods */
    private static Reply check(Map<String, Object> order, String goodsKey) {
        if (Json.text(order.get("customerName")) == null || Json.text(order.get("customerName")).trim().isEmpty()) {
            return Reply.fail(400, "请输入客户称呼");
        }
        if (!MOBILE.matcher(String.valueOf(order.get("customerMobile"))).matches()) {
            return Reply.fail(400, "手机号码格式不正确");
        }
        if (list(order.get(goodsKey)).isEmpty()) {
            return Reply.fail(400, "请至少选择一个商品");
        }
        return null;
    }

    private static Map<String, Object> order(String id, String memberId) {
        Map<String, Object> order = Table.of("intent_orders").find("id", id);
        return order == null || !memberId.isEmpty() && !Table.same(order.get("memberId"), memberId) ? null : order;
    }

    /** the member's orders in the community (any, if null), filtered by the house types, product groups and product name sent */
    private static List<Map<String, Object>> communityOrders(Request request, Object communityId) {
        List<Map<String, Object>> orders = Table.of("intent_orders").where(request, "memberId");
        orders.removeIf(order -> communityId != null && !Table.same(order.get("customerCommunityId"), communityId));
        List<?> houseTypes = list(request.value("houseTypeIds"));
        List<?> groups = list(request.value("productGroupIds"));
        String name = request.param("productName", "");
        orders.removeIf(order -> !houseTypes.isEmpty() && !contains(houseTypes, order.get("houseTypeId")));
        orders.removeIf(order -> {
            boolean group = groups.isEmpty();
            boolean named = name.isEmpty();
            for (Map<String, Object> product : products(order)) {
                group |= contains(groups, product.get("padProductGroupId"));
                named |= Json.text(product.get("itemName")).contains(name);
            }
            return !group || !named;
        });
        return orders;
    }

    private static Map<String, Object> listItem(Map<String, Object> order) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", order.get("id"));
        item.put("intentName", order.get("intentName"));
        item.put("customerName", order.get("customerName"));
        item.put("customerMobile", order.get("customerMobile"));
        item.put("customerCommunityName", communityName(order));
        item.put("houseTypeName", tagValue(order.get("houseTypeId")));
        item.put("suiteStyleName", tagValue(order.get("suiteStyleId")));
        item.put("familyNumName", tagValue(order.get("familyNumId")));
        item.put("totalAmt", order.get("totalAmt"));
        item.put("createTime", order.get("createTime"));
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> product : products(order)) {
            Map<String, Object> good = new LinkedHashMap<>();
            good.put("itemPictureUrl", product.get("padProductUrl"));
            good.put("itemPrice", product.get("padProductPrice"));
            goods.add(good);
        }
        item.put("searchIntentOrderFroYzsGoodsDtoList", goods);
        return item;
    }

    private static Map<String, Object> detail(Map<String, Object> order) {
        Map<String, Object> detail = listItem(order);
        detail.remove("searchIntentOrderFroYzsGoodsDtoList");
        detail.put("setId", order.get("setId"));
        detail.put("retailCustomerId", order.get("retailCustomerId"));
        detail.put("realSalePrice", order.get("realSalePrice"));
        detail.put("remark", order.get("remark"));
        detail.put("orderCount", Table.of("retail_orders").where("customerId", order.get("retailCustomerId")).size());
        List<Object> goods = new ArrayList<>();
        for (Object row : goods(order)) {
            Map<?, ?> dto = (Map<?, ?>) row;
            Map<String, Object> product = Table.of("pad_products").find("itemSkuId", dto.get("itemSkuId"));
            if (product == null) {
                continue;
            }
            Map<String, Object> good = new LinkedHashMap<>();
            good.put("itemId", product.get("itemId"));
            good.put("itemSkuId", product.get("itemSkuId"));
            good.put("itemName", product.get("itemName"));
            good.put("itemModel", product.get("itemModel"));
            good.put("itemPictureUrl", product.get("padProductUrl"));
            good.put("itemPrice", product.get("padProductPrice"));
            good.put("itemQty", dto.get("itemQty"));
            good.put("productGroupId", product.get("padProductGroupId"));
            good.put("productGroupName", product.get("padProductGroupName"));
            good.put("installFee", dto.get("installFee"));
            good.put("isOptionalSelf", dto.get("isOptionalSelf"));
            goods.add(good);
        }
        detail.put("getIntentOrderByIdForYzsDtoList", goods);
        return detail;
    }

    /** the member's orders around the store (search-area-intent-order), filtered as communityOrders, by communityIds too */
    static List<Map<String, Object>> areaOrders(Request request) {
        List<?> communityIds = list(request.value("communityIds"));
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : communityOrders(request, null)) {
            if (communityIds.isEmpty() || contains(communityIds, order.get("customerCommunityId"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    static Map<String, Object> areaItem(Map<String, Object> order) {
        List<Map<String, Object>> products = products(order);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("intentId", order.get("id"));
        item.put("communityId", order.get("customerCommunityId"));
        item.put("customerName", order.get("customerName"));
        item.put("houseTypeName", tagValue(order.get("houseTypeId")));
        item.put("realPrice", order.get("realSalePrice"));
        List<String> groups = new ArrayList<>();
        for (Map<String, Object> product : products) {
            if (!groups.contains(Json.text(product.get("padProductGroupName")))) {
                groups.add(Json.text(product.get("padProductGroupName")));
            }
        }
        item.put("groupName", String.join("、", groups));
        item.put("itemCount", products.size());
        item.put("intentImg", products.isEmpty() ? null : products.get(0).get("padProductUrl"));
        item.put("source", order.get("sourceSuite"));
        return item;
    }

    private static List<?> goods(Map<String, Object> order) {
        for (String key : GOODS_KEYS) {
            if (order.get(key) instanceof List) {
                return (List<?>) order.get(key);
            }
        }
        return new ArrayList<>();
    }

    private static List<Map<String, Object>> products(Map<String, Object> order) {
        List<Map<String, Object>> products = new ArrayList<>();
        for (Object dto : goods(order)) {
            Map<String, Object> product = Table.of("pad_products").find("itemSkuId", ((Map<?, ?>) dto).get("itemSkuId"));
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    private static double price(Map<String, Object> order) {
        double total = 0;
        for (Map<String, Object> product : products(order)) {
            total += Double.parseDouble(Json.text(product.get("padProductPrice")));
        }
        return total;
    }

    private static Object communityName(Map<String, Object> order) {
        Map<String, Object> village = Table.of("villages").find("id", order.get("customerCommunityId"));
        return village != null ? village.get("villageName") : order.get("villageName");
    }

    private static Object tagValue(Object tagValueId) {
        Map<String, Object> value = Table.of("pad_tag_values").find("tagValueId", tagValueId);
        return value == null ? null : value.get("tagValueName");
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    private static boolean contains(List<?> values, Object value) {
        for (Object v : values) {
            if (Table.same(v, value)) {
                return true;
            }
        }
        return false;
    }
}
