// Stand-in for the maker's backend: the video area's endpoints — the Aliyun VOD STS credentials, the short videos
// (classifies, search, hot keywords, browse and share history, the micro-mall short link a share carries), the
// shop's video wall (recommended / my shop videos) and the shop card's company info and the user's flag and roles.
// Tables: vod_sts (the credentials handed out), short_video_classify (memberId, classifyId, classifyName),
// short_videos (lib.bean.video.ShortVideoItemBean fields, with memberId and classifyId), short_video_hot_search
// (keyword, sort), short_video_browse_history / short_video_share_history (what the app posted),
// micro_mall_links (code, linkUrl, memberId, sid), tv_videos (tv.topsell.VideoPlayBean.ListBean fields, with
// memberId and videoType recommend | shop), company_info (memberId, serialCompanyName, imgUrls),
// user_roles (userId, memberFlagName, userRoleList).
package standin.backend;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class VideoApi implements Api {

    /** short videos per page of search-es-short-video-list (the request names no size) */
    static final int SHORT_VIDEO_PAGE_SIZE = 10;

    private static final String SHORT_VIDEO = "/cloud-service-user/api/page/video/short-video/";
    private static final String TV_VIDEO = "/cloud-service-user/api/page/terminal/video-management/";

    @Override
    public void register(Routes routes) {
        routes.get("/cloud-service-base/api/page/base/vod/get-sts-token", request -> {
            List<Map<String, Object>> all = Table.of("vod_sts").all();
            if (all.isEmpty()) {
                return Reply.fail(500, "获取点播凭证失败");
            }
            Map<String, Object> sts = new LinkedHashMap<>(all.get(0));
            sts.put("expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
            sts.put("requestId", UUID.randomUUID().toString().toUpperCase(Locale.ROOT));
            return sts;
        });

        routes.get(SHORT_VIDEO + "list-es-short-video-classify", request ->
                Table.of("short_video_classify").where("memberId", request.param("memberId")).stream()
                        .map(row -> pick(row, "classifyId", "classifyName"))
                        .collect(Collectors.toList()));

        routes.post(SHORT_VIDEO + "search-es-short-video-list", VideoApi::searchShortVideos);

        routes.get(SHORT_VIDEO + "list-short-video-hot-search-tv", request ->
                Table.of("short_video_hot_search").all().stream()
                        .sorted(Comparator.comparingLong(row -> ((Number) row.get("sort")).longValue()))
                        .map(row -> row.get("keyword"))
                        .collect(Collectors.toList()));

        routes.post(SHORT_VIDEO + "save-short-video-browse-history", request -> {
            if (request.param("memberId", null) == null || request.param("shortVideoId", null) == null) {
                return Reply.fail(400, "memberId、shortVideoId 不能为空");
            }
            Table history = Table.of("short_video_browse_history");
            if (Boolean.TRUE.equals(request.value("endFlag"))) {
                Map<String, Object> row = history.find("id", request.param("id"));
                if (row == null) {
                    return Reply.fail(2001, "浏览记录不存在");
                }
                row.put("departureTime", request.param("departureTime"));
                row.put("endFlag", true);
                return row.get("id");
            }
            Map<String, Object> row = new LinkedHashMap<>(request.params());
            row.remove("id");
            return history.insert(row).get("id");
        });

        routes.post(SHORT_VIDEO + "save-short-video-share-history", request -> {
            if (request.param("shortVideoId", null) == null) {
                return Reply.fail(400, "shortVideoId 不能为空");
            }
            Table.of("short_video_share_history").insert(request.params());
            return true;
        });

        routes.post("/cloud-service-user/api/page/retail-customer/site-info/save-micro-mall-code-by-link-url", request -> {
            String linkUrl = request.param("linkUrl", null);
            if (linkUrl == null) {
                return Reply.fail(400, "linkUrl 不能为空");
            }
            Table links = Table.of("micro_mall_links");
            Map<String, Object> row = links.find("linkUrl", linkUrl);
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("linkUrl", linkUrl);
                row.put("memberId", request.param("memberId"));
                row.put("sid", request.param("sid"));
                row = links.insert(row);
                row.put("code", "mm" + row.get("id"));
            }
            return "https://m.shop.example/s/" + row.get("code");
        });

        routes.get(TV_VIDEO + "search-tv-recomment-video-page", request -> tvVideos(request, "recommend"));
        routes.get(TV_VIDEO + "search-tv-vshop-tv-video-page", request -> tvVideos(request, "shop"));

        routes.get("/cloud-service-user/api/page/terminal/style-management/get-company-info", request -> {
            Map<String, Object> company = Table.of("company_info").find("memberId", request.param("memberId"));
            return company != null ? pick(company, "serialCompanyName", "imgUrls") : Reply.fail(2001, "公司信息不存在");
        });

        routes.get("/cloud-service-user/api/page/user/info/get-member-flag-and-role-by-user-id", request -> {
            Map<String, Object> user = Table.of("user_roles").find("userId", request.param("userId"));
            return user != null ? pick(user, "memberFlagName", "userRoleList") : Reply.fail(2001, "用户不存在");
        });
    }

    /** the member's short videos matching the search word, classifies and ids sent, a page at a time */
    private static Object searchShortVideos(Request request) {
        String memberId = request.param("memberId", null);
        if (memberId == null) {
            return Reply.fail(400, "memberId 不能为空");
        }
        String word = request.param("searchWord", "").toLowerCase(Locale.ROOT);
        List<String> classifyIds = texts(request.value("classifyIds"));
        List<String> videoIds = texts(request.value("shortVideoIdList"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : Table.of("short_videos").where("memberId", memberId)) {
            if (!word.isEmpty() && !contains(row.get("videoName"), word) && !contains(row.get("comment"), word)) {
                continue;
            }
            if (classifyIds != null && !classifyIds.contains(Json.text(row.get("classifyId")))) {
                continue;
            }
            if (videoIds != null && !videoIds.contains(Json.text(row.get("shortVideoId")))) {
                continue;
            }
            Map<String, Object> video = new LinkedHashMap<>(row);
            // 1: not yet watched by this member, 2: watched (a browse history exists)
            boolean watched = Table.of("short_video_browse_history").where("shortVideoId", row.get("shortVideoId"))
                    .stream().anyMatch(h -> Table.same(h.get("memberId"), memberId));
            video.put("newFlag", watched ? 2 : 1);
            found.add(video);
        }
        int pageNum = Math.max(1, request.intParam("pageNum", 1));
        int from = Math.min(found.size(), (pageNum - 1) * SHORT_VIDEO_PAGE_SIZE);
        int to = Math.min(found.size(), from + SHORT_VIDEO_PAGE_SIZE);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("total", found.size());
        page.put("hasNextPage", to < found.size());
        page.put("list", new ArrayList<>(found.subList(from, to)));
        return page;
    }

    private static Object tvVideos(Request request, String videoType) {
        String memberId = request.param("memberId", null);
        if (memberId == null) {
            return Reply.fail(400, "memberId 不能为空");
        }
        List<Map<String, Object>> rows = Table.of("tv_videos").where("memberId", memberId).stream()
                .filter(row -> videoType.equals(row.get("videoType")))
                .collect(Collectors.toList());
        return Page.info(rows, request);
    }

    private static List<String> texts(Object list) {
        if (!(list instanceof List)) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        for (Object item : (List<?>) list) {
            texts.add(Json.text(item));
        }
        return texts;
    }

    private static boolean contains(Object field, String word) {
        return field != null && Json.text(field).toLowerCase(Locale.ROOT).contains(word);
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String field : fields) {
            picked.put(field, row.get(field));
        }
        return picked;
    }
}
