// Stand-in for the maker's backend: the home screen's endpoints — terminal style (navigation, tools, intro images),
// home ads, brand window head pictures, privacy agreement version, white list, Syn seller check, JPush tags,
// distribution setting, company name and member role, the channel list of the category tab and the message centre.
// Tables: terminal_styles, shop_ads, plat_ads, terminal_information, data_dicts, member_apps, syn_channel_sellers,
// member_tags, member_dist_settings, channels, message_groups, ad_messages, ad_leave_words;
// written by the app: ad_clicks, ad_message_likes, community_es_imports.
package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HomeApi implements Api {

    private static final String STYLE = "/ylh-cloud-service-user/api/page/terminal/style-management";
    private static final String TV_AD = "/ylh-cloud-service-user/api/page/terminal/tv-ad-management";
    private static final String AD_MESSAGE = "/cloud-service-user/api/page/terminal/tv-ad-management";
    private static final String AD_LAUNCH = "/cloud-service-user/api/page/terminal/ad-launch-management";

    @Override
    public void register(Routes routes) {
        routes.get(STYLE + "/search-tv-terminal-style-detail", request -> {
            String source = request.param("source", "");
            for (Map<String, Object> style : Table.of("terminal_styles").all()) {
                Object sources = style.get("sources");
                if (sources instanceof List && ((List<?>) sources).contains(source)) {
                    return style;
                }
            }
            return Reply.fail(4004, "终端样式不存在");
        });

        routes.get(TV_AD + "/search-report-ad-page", request ->
                Page.info(Table.of("shop_ads").where(request, "memberId", "adStatus"), request));
        routes.get(TV_AD + "/search-report-plat-ad-page", request ->
                Page.info(Table.of("plat_ads").where("adStatus", "active"), request));

        routes.get("/ylh-cloud-service-user/api/page/terminal/ecm-information-management/search-tv-terminal-information",
                request -> Table.of("terminal_information").where(request, "platform").stream()
                        .sorted(Comparator.comparingDouble(row -> number(row.get("informationSort"))))
                        .collect(Collectors.toList()));

        routes.post("/ylh-cloud-service-user/api/page/common/search-user-data-dict-by-types", request -> {
            Object types = request.value("types");
            List<Map<String, Object>> found = new ArrayList<>();
            if (types instanceof List) {
                for (Object type : (List<?>) types) {
                    found.addAll(Table.of("data_dicts").where("type", type));
                }
            }
            return found;
        });

        routes.get("/cloud-service-user/api/inner/member/user/search-sys-app", request ->
                !Table.of("member_apps").where(request, "memberId", "appId").isEmpty()
                        && request.param("memberId", null) != null);

        routes.get("/cloud-service-user/api/page/memberCompany/memberBasic/check-syn-small-channel-by-seller-code", request ->
                request.param("sellerCode", null) != null
                        && !Table.of("syn_channel_sellers").where(request, "sellerCode", "channelId").isEmpty());

        routes.get(AD_LAUNCH + "/search-member-tag-by-member-id", request ->
                Table.of("member_tags").where("memberId", request.param("memberId", "")).stream()
                        .map(row -> row.get("tag")).collect(Collectors.toList()));

        routes.post("/cloud-service-goods/api/page/goods/goods-item-list/get-member-dist-setting-and-item", request -> {
            Map<String, Object> setting = Table.of("member_dist_settings").find("memberId", request.param("memberId", ""));
            return setting != null ? setting : Reply.fail(4004, "会员分销设置不存在");
        });

        routes.get("/cloud-service-user/api/page/live-action/classify/import-live-action-community-to-es", request -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("memberId", request.param("memberId", null));
            Table.of("community_es_imports").insert(row);
            return null;
        });

        // the category tab: the channels of the terminal's site (siteId "null" or none: a terminal without a site)
        routes.get("/v2/user/api/product/channel-list", request -> {
            String siteId = request.param("siteId", "null");
            return Table.of("channels").all().stream()
                    .filter(row -> row.get("siteId") == null || Table.same(row.get("siteId"), siteId))
                    .collect(Collectors.toList());
        });

        registerMessages(routes);
    }

    private void registerMessages(Routes routes) {
        routes.get(AD_MESSAGE + "/list-tv-ad-message", request ->
                Table.of("message_groups").where("memberId", request.param("memberId", "")).stream().map(group -> {
                    Map<String, Object> g = new LinkedHashMap<>(group);
                    g.put("tvAdInfoDtos", Table.of("ad_messages").where("messageGroupId", group.get("id")).stream()
                            .sorted(Comparator.comparingDouble(row -> -number(row.get("createTime"))))
                            .collect(Collectors.toList()));
                    return g;
                }).collect(Collectors.toList()));

        routes.get(AD_MESSAGE + "/get-tv-ad-message-by-id", request -> {
            Map<String, Object> message = Table.of("ad_messages").find("id", request.param("adId", ""));
            if (message == null) {
                return Reply.fail(4004, "消息不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(message);
            detail.put("isLike", liked(message.get("id"), request.param("authorCode", "")) ? 1 : 0);
            detail.put("leaveWords", Table.of("ad_leave_words").where("adId", message.get("id")));
            return detail;
        });

        // operateType 1: the message was opened (read count), 2: liked (once per terminal)
        routes.post(AD_LAUNCH + "/insert-tv-ad-click-through-detail", request -> {
            Map<String, Object> message = Table.of("ad_messages").find("id", request.param("adId", ""));
            if (message == null) {
                return Reply.fail(4004, "消息不存在");
            }
            Table.of("ad_clicks").insert(request.params());
            String authorCode = request.param("authorCode", "");
            if ("1".equals(request.param("operateType", ""))) {
                message.put("readCount", (long) number(message.get("readCount")) + 1);
            } else if ("2".equals(request.param("operateType", "")) && !liked(message.get("id"), authorCode)) {
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("adId", message.get("id"));
                like.put("authorCode", authorCode);
                Table.of("ad_message_likes").insert(like);
                message.put("likeCount", (long) number(message.get("likeCount")) + 1);
            }
            return null;
        });

        routes.post(AD_LAUNCH + "/insert-tv-ad-leave-word", request -> {
            String leaveWord = request.param("leaveWord", "").trim();
            if (leaveWord.isEmpty()) {
                return Reply.fail(400, "留言不能为空");
            }
            if (Table.of("ad_messages").find("id", request.param("adId", "")) == null) {
                return Reply.fail(4004, "消息不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>(request.params());
            row.remove("leaveType");
            row.put("leaveWord", leaveWord);
            Table.of("ad_leave_words").insert(row);
            return null;
        });
    }

    private static boolean liked(Object adId, String authorCode) {
        return Table.of("ad_message_likes").where("adId", adId).stream()
                .anyMatch(row -> Table.same(row.get("authorCode"), authorCode));
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
