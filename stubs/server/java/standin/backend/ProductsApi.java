// Stand-in for the maker's backend: the products area's endpoints — channel details (category, brand, promotion) and
// their goods labels, product detail, stock and rights, browse history, product cases, the TV / pad search, news, the
// store site an auth code works for, WeChat shares and posters, what the offline cache checks for updates, the
// screensaver. Tables: products, channel_groups, hot_channels, product_cases, product_rights, member_settings, news,
// news_categories, sites, site_configs, site_bindings, serial_numbers, mini_programs, screensavers (read);
// browse_history, share_links, playbills, share_bill_logs, share_histories, share_records (written). The channels table is the
// home's (its category tab lists it); the users table (authCode → member) is the base layer's.
package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class ProductsApi implements Api {

    private static final String PRODUCT = "/v2/user/api/product/";
    private static final String NEWS = "/v2/user/api/news/";
    private static final String TV = "/cloud-service-user/api/page/terminal/tv/";
    private static final String SHARE_BROWSE = "/cloud-service-user/api/page/retail-customer/share-browse/";

    @Override
    public void register(Routes routes) {
        registerChannels(routes);
        registerProducts(routes);
        registerSearch(routes);
        registerNews(routes);
        registerSites(routes);
        registerShares(routes);
    }

    // ------------------------------------------------------------------ channels

    private void registerChannels(Routes routes) {
        // category channel; sortType "0" price ascending, "1" descending, else the groups' own order
        routes.get(PRODUCT + "channel", request -> channelDetail(request, "channelInfo"));
        routes.get(PRODUCT + "brand-channel", request -> channelDetail(request, "brandChannelInfo"));
        routes.get(PRODUCT + "promotion", request -> channelDetail(request, "promotionInfo"));

        routes.post("/cloud-service-goods/api/inner/goods/gm-price/get-goods-identify-info", request -> {
            Object ids = request.value("itemIdList");
            if (!(ids instanceof List)) {
                return Reply.fail(400, "itemIdList 不能为空");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object id : (List<?>) ids) {
                Map<String, Object> product = Table.of("products").find("id", id);
                if (product != null) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("memberId", number(request.param("memberId", null)));
                    info.put("itemId", product.get("id"));
                    for (String field : new String[]{"governmentSubsidyType", "energyEfficiencyCode",
                            "energyEfficiencyLabel", "oldForNewType", "internationalCode"}) {
                        info.put(field, product.get(field));
                    }
                    found.add(info);
                }
            }
            return found;
        });
    }

    private static Object channelDetail(Request request, String infoField) {
        Map<String, Object> channel = Table.of("channels").find("channelId", request.param("id", ""));
        if (channel == null) {
            return Reply.fail(2001, "频道不存在或已下架");
        }
        String siteId = given(request, "siteId");
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> group : Table.of("channel_groups").where("channelId", channel.get("channelId"))) {
            if (group.get("siteId") != null && !Table.same(group.get("siteId"), siteId)) {
                continue;
            }
            Map<String, Object> out = copy(group, "productIds", "siteId");
            List<Map<String, Object>> products = products(group.get("productIds"));
            String sortType = request.param("sortType", "");
            if ("0".equals(sortType) || "1".equals(sortType)) {
                Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(p -> price(p));
                products.sort("0".equals(sortType) ? byPrice : byPrice.reversed());
            }
            out.put("products", products);
            groups.add(out);
        }
        groups.sort(Comparator.comparingLong(g -> ((Number) g.get("order")).longValue()));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put(infoField, copy(channel, "siteId"));
        detail.put("groupList", groups);
        return detail;
    }

    // ------------------------------------------------------------------ products

    private void registerProducts(Routes routes) {
        routes.get(PRODUCT + "productinfo", request -> {
            Map<String, Object> product = product(request);
            if (product == null) {
                return Reply.fail(2002, "产品不存在或已下架");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("detail", detail(product));
            info.put("firstAttribute", product.get("firstAttribute"));
            info.put("secondAttribute", product.get("secondAttribute"));
            info.put("imageList", product.get("imageList"));
            info.put("tvFlag", true);
            return info;
        });

        // the offline cache: one product's detail, and the current detail of the products it holds
        routes.get(PRODUCT + "detail", request -> {
            Map<String, Object> product = product(request);
            return product == null ? Reply.fail(2002, "产品不存在或已下架") : detail(product);
        });
        routes.post(PRODUCT + "update", request -> updates(request.param("product", "[]"), "products"));
        routes.post(PRODUCT + "update-media", request -> updates(request.param("product", "[]"), "products"));

        routes.post("/cloud-service-user/api/page/memberCompany/memberYlh/get-member-setting-info", request -> {
            Map<String, Object> product = Table.of("products").find("id", request.param("itemSkuId", ""));
            if (product == null) {
                return Reply.fail(2002, "产品不存在或已下架");
            }
            Map<String, Object> setting = Table.of("member_settings").find("authCode", request.param("authCode", request.sid()));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("showInv", setting == null ? 0 : setting.get("showInv"));
            info.put("invQty", product.get("invQty"));
            return info;
        });

        routes.post("/cloud-service-order/api/page/purchase/rights/search-single-rights-list", request ->
                Table.of("product_rights").where(request, "productCode", "memberId").stream()
                        .map(row -> copy(row, "productCode", "memberId")).collect(Collectors.toList()));

        // a visit of a product (accessType 1) or another page: a new visit gets an id, the leave (endFlag) updates it
        routes.post(TV + "insert-browse-history-new", request -> {
            if (request.param("accessTypeId", null) == null) {
                return Reply.fail(400, "accessTypeId 不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>(request.params());
            if (row.get("id") != null && Table.of("browse_history").find("id", row.get("id")) == null) {
                return Reply.fail(2005, "浏览记录不存在");
            }
            return Table.of("browse_history").save("id", row).get("id");
        });

        // the products the terminal viewed (its visits of accessType 1), the latest first; none: no data
        routes.get(PRODUCT + "history", request -> {
            List<Map<String, Object>> visits = Table.of("browse_history").where("authCode", request.sid());
            List<Object> ids = new ArrayList<>();
            for (int i = visits.size() - 1; i >= 0; i--) {
                Object id = visits.get(i).get("accessTypeId");
                if (Table.same(visits.get(i).get("accessType"), 1) && ids.stream().noneMatch(seen -> Table.same(seen, id))) {
                    ids.add(id);
                }
            }
            List<Map<String, Object>> products = products(ids);
            return products.isEmpty() ? null : products;
        });

        // the screensaver the terminal's member set (lib.bean.ScreenSaverBean: how it shows, its items)
        routes.get(PRODUCT + "screensaverProduct", request -> {
            Map<String, Object> user = Table.of("users").find("authCode", request.sid());
            Map<String, Object> screensaver = user == null ? null : Table.of("screensavers").find("memberId", user.get("menberId"));
            return screensaver == null ? Reply.fail(2008, "未设置屏保") : copy(screensaver, "memberId");
        });

        routes.get(PRODUCT + "case", request -> {
            Map<String, Object> productCase = Table.of("product_cases").find("caseId", request.param("caseId", ""));
            if (productCase == null) {
                return Reply.fail(2004, "案例不存在");
            }
            Map<String, Object> detail = copy(productCase, "caseId", "relatedProductIds");
            detail.put("relatedProducts", related(productCase.get("relatedProductIds")));
            return detail;
        });
    }

    private static Map<String, Object> product(Request request) {
        Map<String, Object> product = Table.of("products").find("id", request.param("id", ""));
        String platform = given(request, "platform");
        if (product != null && platform != null && !platform.isEmpty() && !Table.same(product.get("platform"), platform)) {
            return null;
        }
        return product;
    }

    /** a product as the detail (lib.bean.ProductDetail): its related products resolved */
    private static Map<String, Object> detail(Map<String, Object> product) {
        Map<String, Object> detail = copy(product, "relatedProductIds", "invQty", "hot");
        detail.put("relatedProducts", related(product.get("relatedProductIds")));
        return detail;
    }

    /** the products (GroupProduct fields) of a list of ids, in its order */
    private static List<Map<String, Object>> products(Object ids) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> product = Table.of("products").find("id", id);
                if (product != null) {
                    found.add(groupProduct(product));
                }
            }
        }
        return found;
    }

    private static Map<String, Object> groupProduct(Map<String, Object> product) {
        return copy(product, "relatedProductIds", "invQty", "hot", "descrContent", "productAllAttribute", "secondAttribute",
                "imageList", "tvItemFeatureCategoryList", "caseList");
    }

    private static List<Map<String, Object>> related(Object ids) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : products(ids)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String field : new String[]{"id", "platform", "productName", "imgPath", "videoId", "showPrice", "activityPrice",
                    "promotionalPrice", "governmentSubsidyType", "energyEfficiencyLabel", "energyEfficiencyCode"}) {
                if (product.containsKey(field)) {
                    item.put(field, product.get(field));
                }
            }
            item.putIfAbsent("activityPrice", product.get("promotionalPrice"));
            found.add(item);
        }
        return found;
    }

    /** the current records of the items a cache holds, sent as [{id:…, platform:…}, …] */
    private static Object updates(String held, String table) {
        Object items;
        try {
            items = Json.GSON.fromJson(held, List.class);
        } catch (RuntimeException e) {
            return Reply.fail(400, "列表格式错误");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object item : items == null ? new ArrayList<>() : (List<?>) items) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> wanted = (Map<?, ?>) item;
            Map<String, Object> row = Table.of(table).find("id", wanted.get("id"));
            if (row == null || (wanted.get("platform") != null && !Table.same(row.get("platform"), wanted.get("platform")))) {
                continue;
            }
            found.add("news".equals(table) ? information(row) : detail(row));
        }
        return found;
    }

    // ------------------------------------------------------------------ search

    private void registerSearch(Routes routes) {
        routes.get("/v2/user/api/hot/channel-list", request -> {
            List<Map<String, Object>> hot = Table.of("hot_channels").all();
            hot.sort(Comparator.comparingLong(h -> ((Number) h.get("order")).longValue()));
            List<Map<String, Object>> channels = new ArrayList<>();
            for (Map<String, Object> h : hot) {
                Map<String, Object> channel = Table.of("channels").find("channelId", h.get("channelId"));
                if (channel != null) {
                    channels.add(copy(channel, "siteId"));
                }
            }
            return channels;
        });

        routes.get("/v2/user/api/hot/product-list", request -> Table.of("products").all().stream()
                .filter(p -> Boolean.TRUE.equals(p.get("hot"))).map(ProductsApi::groupProduct).collect(Collectors.toList()));

        // by name, model or code, case-insensitive; an empty keyword finds nothing
        routes.get(PRODUCT + "search", request -> {
            String keyword = request.param("keyWord", "").trim();
            String wanted = keyword.toLowerCase(Locale.ROOT);
            List<Map<String, Object>> products = new ArrayList<>();
            if (!wanted.isEmpty()) {
                for (Map<String, Object> product : Table.of("products").all()) {
                    for (String field : new String[]{"productName", "itemModel", "produCode"}) {
                        String value = Json.text(product.get(field));
                        if (value != null && value.toLowerCase(Locale.ROOT).contains(wanted)) {
                            products.add(groupProduct(product));
                            break;
                        }
                    }
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("keyword", keyword);
            result.put("products", products);
            return result;
        });
    }

    // ------------------------------------------------------------------ news

    private void registerNews(Routes routes) {
        // every category (by sort) with its news (by order)
        routes.get(NEWS + "get-category-news-list", request -> {
            List<Map<String, Object>> categories = Table.of("news_categories").all();
            categories.sort(Comparator.comparingLong(c -> ((Number) c.get("sort")).longValue()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> category : categories) {
                List<Map<String, Object>> news = Table.of("news").where("categoryId", category.get("id"));
                news.sort(Comparator.comparingLong(n -> ((Number) n.get("order")).longValue()));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tvInformationCategory", category);
                item.put("informationInfos", news.stream().map(ProductsApi::information).collect(Collectors.toList()));
                list.add(item);
            }
            return list;
        });

        routes.get(NEWS + "get-news-detail", request -> {
            Map<String, Object> news = Table.of("news").find("id", request.param("id", ""));
            return news == null ? Reply.fail(2003, "资讯不存在或已下架") : information(news);
        });
        routes.post(NEWS + "update", request -> updates(request.param("news", "[]"), "news"));
        routes.post(NEWS + "update-media", request -> updates(request.param("news", "[]"), "news"));
    }

    /** a news record as lib.bean.InformationInfo: its related news (type 0) and products (type 1) resolved */
    private static Map<String, Object> information(Map<String, Object> news) {
        Map<String, Object> info = copy(news, "relatedNewsIds", "relatedProductIds");
        List<Map<String, Object>> related = new ArrayList<>();
        Object ids = news.get("relatedNewsIds");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> other = Table.of("news").find("id", id);
                if (other != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", other.get("id"));
                    item.put("type", 0);
                    item.put("title", other.get("title"));
                    item.put("posterImg", other.get("posterImg"));
                    item.put("platform", "1");
                    related.add(item);
                }
            }
        }
        for (Map<String, Object> product : products(news.get("relatedProductIds"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", product.get("id"));
            item.put("type", 1);
            item.put("title", product.get("productName"));
            item.put("posterImg", product.get("imgPath"));
            item.put("platform", product.get("platform"));
            related.add(item);
        }
        info.put("relatedNews", related);
        return info;
    }

    // ------------------------------------------------------------------ store site of the auth code

    private void registerSites(Routes routes) {
        routes.get("/cloud-service-user/api/page/retail-customer/manage-to-store/list-manage-config-by-member", request -> {
            Object memberId = memberOf(request);
            return memberId == null ? Reply.fail(2000, "授权码未分配") : Table.of("site_configs").where("memberId", memberId);
        });

        routes.get(TV + "get-site-by-auth-code", request -> {
            String authCode = request.param("authCode", request.sid());
            Map<String, Object> binding = Table.of("site_bindings").find("authCode", authCode);
            if (binding == null) {
                return Reply.fail(2006, "授权码未关联门店");
            }
            Map<String, Object> site = Table.of("sites").find("siteId", binding.get("siteId"));
            Map<String, Object> bean = copy(binding, "authCode");
            bean.put("siteCode", site == null ? null : site.get("siteCode"));
            bean.put("siteName", site == null ? null : site.get("siteName"));
            if (site == null) {
                bean.put("siteId", null);
            }
            return bean;
        });

        routes.get(TV + "list-site-by-staff-id", request -> Table.of("sites").where(request, "staffId").stream()
                .filter(site -> Table.same(site.get("status"), 10)).map(ProductsApi::site).collect(Collectors.toList()));

        routes.post("/cloud-service-user/api/page/memberCompany/memberSite/list-site-info-by-conditions", request -> {
            String nameLike = request.param("nameLike", "");
            List<Map<String, Object>> sites = Table.of("sites").where(request, "memberId", "isDel", "status").stream()
                    .filter(site -> Json.text(site.get("siteName")).contains(nameLike))
                    .map(ProductsApi::site).collect(Collectors.toList());
            return Page.info(sites, request);
        });

        routes.post(TV + "banding-site-to-auth-code", request -> {
            String authCode = request.param("authCode", request.sid());
            Map<String, Object> binding = Table.of("site_bindings").find("authCode", authCode);
            Map<String, Object> site = Table.of("sites").find("siteId", request.param("siteId", ""));
            if (binding == null) {
                return Reply.fail(2006, "授权码未关联门店");
            }
            Object memberId = memberOf(request);
            if (site == null || !Table.same(site.get("memberId"), memberId)) {
                return Reply.fail(2007, "门店不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("authCode", authCode);
            row.put("siteId", site.get("siteId"));
            Table.of("site_bindings").save("authCode", row);
            return true;
        });
    }

    private static Map<String, Object> site(Map<String, Object> site) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("siteId", site.get("siteId"));
        bean.put("siteCode", site.get("siteCode"));
        bean.put("siteName", site.get("siteName"));
        return bean;
    }

    /** the member of the terminal: the memberId sent, else the member of its auth code (users table) */
    private static Object memberOf(Request request) {
        String memberId = given(request, "memberId");
        if (memberId != null && !memberId.isEmpty()) {
            return memberId;
        }
        Map<String, Object> user = Table.of("users").find("authCode", request.sid());
        return user == null ? null : user.get("menberId");
    }

    // ------------------------------------------------------------------ WeChat shares and posters

    private void registerShares(Routes routes) {
        // the mini program page of what is shared (a JSON text): its path carries urlParams and the shareId
        routes.post(TV + "share-micro-mall-new", request -> {
            String accessType = request.param("accessType", null);
            String shareId = request.param("shareId", null);
            if (accessType == null) {
                return Reply.fail(400, "分享信息不全");
            }
            Map<String, Object> program = Table.of("mini_programs").find("accessType", accessType);
            if (program == null) {
                program = Table.of("mini_programs").find("accessType", "*");
            }
            String query = (shareId == null ? "" : "shareId=" + shareId)
                    + (request.param("urlParams", null) == null ? "" : (shareId == null ? "" : "&") + request.param("urlParams"));
            Table.of("share_links").insert(new LinkedHashMap<>(request.params()));
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("userName", program.get("userName"));
            params.put("path", program.get("pagePath") + "?" + query);
            params.put("webpageUrl", program.get("webpageUrl") + "?" + query);
            params.put("title", request.param("shareWithName", ""));
            params.put("imageUrl", null);
            return Json.GSON.toJson(params);
        });

        // the product poster with its QR code: one poster image, the request kept
        routes.post("/cloud-service-user/api/page/retail-customer/share-browse/get-item-info-bill-new", request -> {
            if (request.param("itemId", null) == null || request.param("itemName", null) == null) {
                return Reply.fail(400, "商品信息不全");
            }
            Map<String, Object> bill = Table.of("playbills").insert(new LinkedHashMap<>(request.params()));
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("imageUrl", "https://www.market-api.example/files/products/playbill.png?bill=" + bill.get("id"));
            return response;
        });

        routes.post(SHARE_BROWSE + "insert-share-item-info-bill-log", request ->
                Table.of("share_bill_logs").insert(new LinkedHashMap<>(request.params())) != null);

        routes.post(TV + "insert-share-history-new", request -> {
            Map<String, Object> row = Table.of("share_histories").insert(new LinkedHashMap<>(request.params()));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", Json.text(row.get("id")));
            return bean;
        });

        routes.post(SHARE_BROWSE + "insert-share-history", request -> {
            if (request.param("shareId", null) == null) {
                return Reply.fail(400, "shareId 不能为空");
            }
            Table.of("share_records").insert(new LinkedHashMap<>(request.params()));
            return true;
        });

        // the sales serial number of the terminal, none when it has none
        routes.get(SHARE_BROWSE + "search-serial-number", request -> {
            Map<String, Object> row = Table.of("serial_numbers").find("authCode", request.param("authCode", request.sid()));
            return row == null ? null : row.get("serialNumber");
        });
    }

    // ------------------------------------------------------------------ helpers

    /** a copy of the record without the named fields */
    private static Map<String, Object> copy(Map<String, Object> record, String... without) {
        Map<String, Object> out = new LinkedHashMap<>(record);
        for (String field : without) {
            out.remove(field);
        }
        return out;
    }

    /** a parameter as sent, null when absent or sent as "null" (the app sends a missing value so) */
    private static String given(Request request, String name) {
        String value = request.param(name, null);
        return "null".equals(value) ? null : value;
    }

    private static double price(Map<String, Object> product) {
        for (String field : new String[]{"promotionalPrice", "showPrice", "originalPrice"}) {
            Object value = product.get(field);
            if (value instanceof Number && ((Number) value).doubleValue() > 0) {
                return ((Number) value).doubleValue();
            }
        }
        return 0;
    }

    private static Object number(String value) {
        try {
            return value == null ? null : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
