// Stand-in for the maker's backend: the real-scene (实景) endpoints — the hub's classes, scenes by community, house type
// or industry, the scene search, the photo walls, uploading / editing / deleting a store's scenes and the lists of
// "my", shared and high-quality scenes, the typed scene lists (灵动空净 …) and the Casarte scenes.
// Tables: scenery_classes, live_actions (one row per photo or video; realsceneId groups a scene), industries,
// photo_types, scenery_goods, photo_walls, shop_photo_walls, casarte_tags, casarte_lives; written by the app:
// live_actions (upload, edit, delete) and scenery_files (uploaded pictures, served back under FILE). House types
// (pad_tag_values, tag 3) and villages are the suites area's tables and endpoints.
package standin.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ScenesApi implements Api {

    private static final String LIVE = "/cloud-service-user/api/page/live-action";
    private static final String MANAGEMENT = LIVE + "/management";
    private static final String CLASSIFY = LIVE + "/classify";
    /** where uploaded pictures are served from: FILE + id + "/" + file name */
    private static final String FILE = MANAGEMENT + "/uploaded-file/";

    @Override
    public void register(Routes routes) {
        routes.get(LIVE + "/classify-management/list-live-action-classify-by-get-type-or-member-id",
                request -> map("list", Page.slice(Table.of("scenery_classes").all(), request)));

        // scenes by community (type 1) or house type (type 2): the groups and their numbers of pictures
        routes.post(CLASSIFY + "/list-classify", request -> {
            boolean byCommunity = !"2".equals(request.param("type", "1"));
            Map<String, List<Map<String, Object>>> groups = group(approved(), byCommunity ? "community" : "houseType");
            List<Map<String, Object>> list = new ArrayList<>();
            groups.forEach((name, rows) -> {
                Map<String, Object> cate = new LinkedHashMap<>();
                if (byCommunity) {
                    cate.put("communitys", name);
                    cate.put("communityId", rows.get(0).get("realCommunityId"));
                } else {
                    cate.put("houseTypes", name);
                }
                cate.put("totalCount", String.valueOf(rows.size()));
                list.add(cate);
            });
            return list.isEmpty() ? null : list;
        });

        routes.post(CLASSIFY + "/list-classify-picture", request -> {
            String community = request.param("community", null);
            String houseType = request.param("houseType", null);
            // a house type by its tag value id (once the app has the house types) or by its name
            List<Map<String, Object>> rows = community != null ? where(approved(), "community", community)
                    : filter(approved(), row -> Table.same(row.get("houseTypeId"), houseType)
                            || Table.same(row.get("houseType"), houseType));
            return map(community != null ? "villagePicture" : "houseTypePicture", Page.info(scenes(rows), request));
        });

        // scenes of an industry (and of one item of it), grouped by item
        routes.post(CLASSIFY + "/list-relation-classify-industry", request -> {
            List<Map<String, Object>> rows = where(approved(), "industryId", request.param("industryCode", null));
            String itemId = request.param("itemId", null);
            if (itemId != null) {
                // the good the search picked is sent by its SKU id
                Map<String, Object> good = Table.of("scenery_goods").find("itemSkuId", itemId);
                rows = where(rows, "itemId", good == null ? itemId : good.get("itemId"));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            group(rows, "itemId").forEach((id, items) -> {
                Map<String, Object> good = new LinkedHashMap<>();
                good.put("id", items.get(0).get("itemId"));
                good.put("name", items.get(0).get("itemName"));
                good.put("imglist", scenes(items));
                list.add(good);
            });
            return map("list", Page.slice(list, request));
        });

        // search by community name or its pinyin initials (TV keyboard), or by product model within an industry
        routes.post(CLASSIFY + "/search-classify-picture-by-condition", request -> {
            String key = request.param("codeOrName", "").toUpperCase(Locale.ROOT);
            List<Map<String, Object>> rows = filter(approved(), row -> text(row, "community").contains(key)
                    || text(row, "communityInitials").startsWith(key));
            List<Map<String, Object>> list = new ArrayList<>();
            group(rows, "community").forEach((name, items) -> list.add(searchResult(items.get(0).get("realCommunityId"),
                    name, null, items.size())));
            return map("list", Page.slice(list, request));
        });
        routes.post(CLASSIFY + "/search-classify-picture-by-industry-and-condition", request -> {
            String key = request.param("codeOrName", "").toUpperCase(Locale.ROOT);
            List<Map<String, Object>> rows = filter(where(approved(), "industryId", request.param("industryCode", null)),
                    row -> text(row, "itemModel").toUpperCase(Locale.ROOT).contains(key));
            List<Map<String, Object>> list = new ArrayList<>();
            group(rows, "itemModel").forEach((model, items) -> list.add(searchResult(null, null, model, items.size())));
            return map("list", Page.slice(list, request));
        });
        routes.post(CLASSIFY + "/get-classify-picture-by-condition", request -> {
            List<Map<String, Object>> rows = approved();
            String communityId = given(request, "communityId");
            String communitys = given(request, "communitys");
            // a model's scenes come with the model in communitys too (the search's result name)
            if ((communityId != null || communitys != null) && given(request, "itemModel") == null) {
                rows = filter(rows, row -> Table.same(row.get("realCommunityId"), communityId)
                        || Table.same(row.get("community"), communitys));
            }
            if (given(request, "industryCode") != null) {
                rows = where(rows, "industryId", given(request, "industryCode"));
            }
            if (given(request, "itemModel") != null) {
                rows = where(rows, "itemModel", given(request, "itemModel"));
            }
            return map("villagePicture", Page.info(scenes(rows), request));
        });

        routes.get(LIVE + "/photo-wall/list-photo-wall-by-sid-and-member-id", request -> {
            List<Map<String, Object>> walls = Table.of("photo_walls").where(request, "memberId");
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("photoWallHighQuality", where(walls, "kind", "highQuality"));
            all.put("photoWallStore", where(walls, "kind", "store"));
            all.put("photoWallUserProduct", where(walls, "kind", "userProduct"));
            return all;
        });
        routes.get(LIVE + "/shop-photo-wall/list-shop-photo-wall-by-sid-and-member-id", request -> {
            List<Map<String, Object>> walls = Table.of("shop_photo_walls").where(request, "memberId", "terminalType");
            return walls.isEmpty() ? map("imgs", new ArrayList<>()) : walls.get(0);
        });

        routes.get(MANAGEMENT + "/list-all-industry", request -> Table.of("industries").all());
        routes.get(LIVE + "/photo-type/list-active-photo-type",
                request -> Table.of("photo_types").where(request, "positionCode"));

        // goods: one by its id (the product detail's "upload a scene"), or a search by code / name within an industry
        routes.get(MANAGEMENT + "/search-item-by-item-id-and-member-id", request -> {
            Map<String, Object> good = Table.of("scenery_goods").find("itemId", request.param("itemId", null));
            if (good == null) {
                return Reply.fail(2001, "商品不存在");
            }
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("itemName", good.get("itemName"));
            msg.put("itemSkuId", good.get("itemSkuId"));
            msg.put("brandId", good.get("brandId"));
            msg.put("insdustryCode", good.get("industryCode"));
            msg.put("insdustryName", good.get("industryName"));
            msg.put("itemId", good.get("itemId"));
            List<Object> list = new ArrayList<>();
            list.add(msg);
            return list;
        });
        routes.post(MANAGEMENT + "/list-item-common-scope-retail-pic", request -> {
            String key = request.param("codeOrName", "").toUpperCase(Locale.ROOT);
            List<Map<String, Object>> goods = filter(Table.of("scenery_goods").where(request, "industryCode"),
                    good -> text(good, "itemName").toUpperCase(Locale.ROOT).contains(key)
                            || text(good, "itemModel").toUpperCase(Locale.ROOT).contains(key));
            return map("list", Page.slice(goods, request));
        });

        // uploading pictures: each file is kept and answered with the address it is served from
        routes.post(MANAGEMENT + "/upload-file", request -> {
            Request.Part part = request.file("file");
            return part == null ? Reply.fail(400, "请选择上传的文件") : map("fileUrl", store(request, part));
        });
        routes.post(MANAGEMENT + "/upload-files", request -> {
            Collection<Request.Part> parts = request.files();
            if (parts.isEmpty()) {
                return Reply.fail(400, "请选择上传的文件");
            }
            List<Object> list = new ArrayList<>();
            for (Request.Part part : parts) {
                list.add(map("fileUrl", store(request, part)));
            }
            return list;
        });
        routes.get(FILE + "*", request -> {
            String id = request.path().substring(FILE.length()).replaceFirst("/.*", "");
            Map<String, Object> file = Table.of("scenery_files").find("id", id);
            return file == null ? Reply.fail(404, "no such file") : Base64.getDecoder().decode(text(file, "data"));
        });

        // a new scene: the pictures / videos posted together, under review until approved
        routes.post(MANAGEMENT + "/insert-real-scene-list-preservation", request -> {
            List<Object> posted = request.array();
            if (posted == null || posted.isEmpty()) {
                return Reply.fail(400, "实景不能为空");
            }
            for (Object item : posted) {
                if (text(asMap(item), "image").isEmpty()) {
                    return Reply.fail(400, "请选择实景图片");
                }
            }
            long group = 0;
            for (Map<String, Object> row : Table.of("live_actions").all()) {
                group = Math.max(group, Long.parseLong(Json.text(row.get("realsceneId"))));
            }
            group++;
            for (Object item : posted) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("realsceneId", group);
                row.put("status", 0);
                row.put("isHighQuality", 0);
                fill(row, asMap(item));
                Table.of("live_actions").insert(row);
            }
            return null;
        });
        routes.post(MANAGEMENT + "/update-relation-real-scene-edit", request -> {
            List<Object> posted = request.array();
            if (posted == null || posted.isEmpty()) {
                return Reply.fail(400, "实景不能为空");
            }
            for (Object item : posted) {
                Map<String, Object> row = Table.of("live_actions").find("id", asMap(item).get("realsceneId"));
                if (row == null) {
                    return Reply.fail(2002, "实景不存在");
                }
                fill(row, asMap(item));
                row.put("status", 0);
            }
            return null;
        });

        // a scene's pictures, from the id of one of them
        routes.get(MANAGEMENT + "/list-relation-real-scene-obtain-by-realscene-id", request -> {
            Map<String, Object> row = Table.of("live_actions").find("id", request.param("realsceneId", null));
            return row == null ? Reply.fail(2002, "实景不存在")
                    : Table.of("live_actions").where("realsceneId", row.get("realsceneId"));
        });

        // type 1: the store's own scenes, 2: shared ones (全网分享), 3: high-quality ones (精品分享); newest first
        routes.post(MANAGEMENT + "/list-real-scene", request -> {
            String type = request.param("type", "1");
            List<Map<String, Object>> rows;
            if ("1".equals(type)) {
                rows = Table.of("live_actions").where(request, "memberId");
            } else if ("2".equals(type)) {
                rows = where(approved(), "isShared", "1");
            } else {
                rows = where(approved(), "isHighQuality", 1);
            }
            // one entry per scene: its first picture
            List<Map<String, Object>> firsts = new ArrayList<>();
            group(rows, "realsceneId").forEach((id, pictures) -> firsts.add(pictures.get(0)));
            rows = firsts;
            rows.sort(Comparator.comparingLong((Map<String, Object> row) -> Long.parseLong(Json.text(row.get("id")))).reversed());
            return map("list", mapAll(Page.slice(rows, request), row -> pick(row,
                    "id", "sid", "status", "isHighQuality", "image", "videoCode")));
        });
        // a scene (all its pictures), from the id of one of them
        routes.post(MANAGEMENT + "/delect-real-scene-by-real-scene-id", request -> {
            Map<String, Object> row = Table.of("live_actions").find("id", request.param("realsceneId", null));
            return row != null && Table.of("live_actions").delete("realsceneId", row.get("realsceneId")) > 0
                    ? Reply.ok(true) : Reply.fail(2002, "实景不存在");
        });

        // typed scene lists: a type's approved scenes grouped by sub-type, each group's first page of scenes
        routes.get(MANAGEMENT + "/list-new-real-scene-obtain-by-type-id", request -> {
            String typeId = request.param("typeId", null);
            Map<String, Object> type = Table.of("photo_types").find("id", typeId);
            List<Map<String, Object>> groups = new ArrayList<>();
            group(where(approved(), "photoTypeId", typeId), "childPhotoTypeId").forEach((child, rows) -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("childPhotoTypeId", child);
                g.put("childPhotoTypeName", rows.get(0).get("childPhotoTypeName"));
                g.put("listLiveActions", firstPage(rows, request.intParam("pageSize", 20)));
                groups.add(g);
            });
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bannerImgUrl", type == null ? null : type.get("bannerImgUrl"));
            data.put("dataDtos", Page.info(groups, request));
            return data;
        });
        routes.get(MANAGEMENT + "/list-real-scene-obtain-by-type-and-child-id", request -> Page.info(
                where(where(approved(), "photoTypeId", request.param("typeId", null)),
                        "childPhotoTypeId", request.param("childId", null)), request));

        // Casarte scenes: filters, the scenes matching a filter in each category that has one, a scene's pictures
        routes.get(LIVE + "/casarte/list-tag", request -> Table.of("casarte_tags").all());
        routes.post(LIVE + "/casarte/search-casarte-live-action-by-contition", request -> {
            Object tagList = request.value("tagList");
            List<Map<String, Object>> lives = filter(Table.of("casarte_lives").all(), live -> {
                if (!(tagList instanceof List)) {
                    return true;
                }
                for (Object category : (List<?>) tagList) {
                    if (category instanceof List && !((List<?>) category).isEmpty()
                            && ((List<?>) category).stream().noneMatch(((List<?>) live.get("tags"))::contains)) {
                        return false;
                    }
                }
                return true;
            });
            Map<String, Object> page = Page.info(mapAll(lives, live -> pick(live, "categoryName", "showName", "url")), request);
            return pick(page, "pages", "list");
        });
        routes.get(LIVE + "/casarte/get-casarte-detial", request -> {
            Map<String, Object> live = Table.of("casarte_lives").find("categoryName", request.param("categoryName", null));
            if (live == null) {
                return Reply.fail(2003, "实景不存在");
            }
            List<Object> pages = new ArrayList<>();
            for (Object url : (List<?>) live.get("images")) {
                Map<String, Object> detail = pick(live, "code", "userName", "dwellingPlace", "familyMembers", "priceRange",
                        "productGroup", "tags");
                detail.put("url", url);
                pages.add(detail);
            }
            return pages;
        });
    }

    /** the scenes others may see: approved ones */
    private static List<Map<String, Object>> approved() {
        return Table.of("live_actions").where("status", 1);
    }

    /**
     * live_actions rows as the lists show scenes (lib.bean.SceneryBean): one per scene (realsceneId), its first
     * picture the cover, all its pictures among the rows in relationList (lib.bean.RelevanceSceneryBean)
     */
    private static List<Map<String, Object>> scenes(List<Map<String, Object>> rows) {
        List<Map<String, Object>> scenes = new ArrayList<>();
        group(rows, "realsceneId").forEach((id, pictures) -> {
            Map<String, Object> scene = picture(pictures.get(0), pictures.size());
            scene.put("industryCode", pictures.get(0).get("industryId"));
            scene.put("industryName", pictures.get(0).get("industry"));
            scene.put("relationList", mapAll(pictures, row -> picture(row, pictures.size())));
            scenes.add(scene);
        });
        return scenes;
    }

    private static Map<String, Object> picture(Map<String, Object> row, int total) {
        Map<String, Object> picture = pick(row, "image", "itemName", "description", "houseType", "community", "story",
                "videoCode");
        picture.put("sourceType", 1);
        picture.put("relecanceTotal", total);
        return picture;
    }

    private static Map<String, Object> searchResult(Object communityId, String communitys, String itemModel, int count) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("communityId", communityId);
        result.put("communitys", communitys);
        result.put("itemModel", itemModel);
        result.put("totalCount", String.valueOf(count));
        return result;
    }

    /** what an upload / edit posts (tv.bean.UpLoadSceneryBean) into a live_actions row (SceneryDetailBean fields) */
    private static void fill(Map<String, Object> row, Map<String, Object> bean) {
        for (String field : new String[]{"image", "imageWidth", "imageHeight", "imageDirection", "videoCode",
                "description", "story", "address", "inventedName", "inventedPhone", "itemId", "brandId", "photoTypeId",
                "childPhotoTypeId", "sid", "memberId"}) {
            if (bean.containsKey(field)) {
                row.put(field, bean.get(field));
            }
        }
        row.put("community", bean.get("communityName"));
        Object communityId = bean.get("communityId") != null ? bean.get("communityId") : bean.get("realCommunityId");
        row.put("realCommunityId", communityId == null ? 0 : Long.parseLong(Json.text(communityId)));
        String houseType = Json.text(bean.get("houseType"));
        row.put("houseTypeId", houseType == null || "0".equals(houseType) ? "" : houseType);
        Map<String, Object> houseTypeValue = Table.of("pad_tag_values").find("tagValueId", row.get("houseTypeId"));
        row.put("houseType", houseTypeValue == null ? "" : houseTypeValue.get("tagValueName"));
        String industryCode = Json.text(bean.get("industryId") != null && !"".equals(bean.get("industryId"))
                ? bean.get("industryId") : bean.get("industry"));
        Map<String, Object> industry = Table.of("industries").find("industryCode", industryCode);
        row.put("industryId", industry == null ? "" : industryCode);
        row.put("industry", industry == null ? "" : industry.get("industryName"));
        Map<String, Object> good = Table.of("scenery_goods").find("itemId", bean.get("itemId"));
        row.put("itemName", good == null ? "" : good.get("itemName"));
        row.put("itemModel", good == null ? "" : good.get("itemModel"));
        row.put("isShared", bean.get("share"));
        Map<String, Object> type = Table.of("photo_types").find("id", bean.get("photoTypeId"));
        row.put("photoTypeName", type == null ? null : type.get("photoTypeName"));
        row.put("childPhotoTypeName", null);
        if (type != null && type.get("activePhotoTypeChildLists") instanceof List) {
            for (Object child : (List<?>) type.get("activePhotoTypeChildLists")) {
                if (Table.same(asMap(child).get("childPhotoTypeId"), bean.get("childPhotoTypeId"))) {
                    row.put("childPhotoTypeName", asMap(child).get("childPhotoTypeName"));
                }
            }
        }
        Object terminals = bean.get("terminalDtos");
        if (terminals instanceof List && !((List<?>) terminals).isEmpty()) {
            row.put("terminalId", asMap(((List<?>) terminals).get(0)).get("terminalId"));
        }
    }

    private static String store(Request request, Request.Part part) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("name", part.filename);
        file.put("data", Base64.getEncoder().encodeToString(part.data));
        Object id = Table.of("scenery_files").insert(file).get("id");
        return "https://" + request.host() + FILE + Json.text(id) + "/" + part.filename;
    }

    /** the first page of a group's scenes, in the page-info shape */
    private static Map<String, Object> firstPage(List<Map<String, Object>> rows, int size) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", 1);
        page.put("pageSize", size);
        page.put("total", rows.size());
        page.put("pages", rows.isEmpty() ? 0 : (rows.size() + size - 1) / size);
        page.put("list", new ArrayList<>(rows.subList(0, Math.min(size, rows.size()))));
        return page;
    }

    /** a parameter the app sent with a value ("null" is what it sends for a missing one) */
    private static String given(Request request, String name) {
        String value = request.param(name, null);
        return value == null || value.isEmpty() || "null".equals(value) ? null : value;
    }

    private static Map<String, List<Map<String, Object>>> group(List<Map<String, Object>> rows, String field) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            String key = Json.text(row.get(field));
            if (key != null && !key.isEmpty()) {
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
            }
        }
        return groups;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String field, Object value) {
        return filter(rows, row -> Table.same(row.get(field), value));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Predicate<Map<String, Object>> keep) {
        return rows.stream().filter(keep).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> mapAll(List<Map<String, Object>> rows,
                                                    Function<Map<String, Object>, Map<String, Object>> f) {
        return rows.stream().map(f).collect(Collectors.toList());
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String field : fields) {
            picked.put(field, row.get(field));
        }
        return picked;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private static String text(Map<String, Object> row, String field) {
        String text = Json.text(row.get(field));
        return text == null ? "" : text;
    }
}
