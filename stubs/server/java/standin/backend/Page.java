// Stand-in for the maker's backend: paging a list of records by what the request sends. The page number comes from
// page, pageNum, pageNo, pageIndex or current (from 1), the page size from rows, pageSize, size or limit (no size:
// one page of everything).
package standin.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Page {

    /** the records of the requested page */
    public static <T> List<T> slice(List<T> rows, Request request) {
        int size = size(rows, request);
        int from = Math.min(rows.size(), (number(request) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** the requested page in the usual page-info shape: list, total, pageNum, pageSize, pages, isLastPage … */
    public static Map<String, Object> info(List<?> rows, Request request) {
        int number = number(request);
        int size = size(rows, request);
        int pages = rows.isEmpty() ? 0 : (rows.size() + size - 1) / size;
        List<?> list = slice(rows, request);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", number);
        page.put("pageSize", size);
        page.put("size", list.size());
        page.put("total", rows.size());
        page.put("pages", pages);
        page.put("list", list);
        page.put("prePage", number > 1 ? number - 1 : 0);
        page.put("nextPage", number < pages ? number + 1 : 0);
        page.put("isFirstPage", number == 1);
        page.put("isLastPage", number >= pages);
        page.put("hasPreviousPage", number > 1);
        page.put("hasNextPage", number < pages);
        page.put("firstPage", pages > 0 ? 1 : 0);
        page.put("lastPage", pages);
        return page;
    }

    static int number(Request request) {
        for (String name : new String[]{"page", "pageNum", "pageNo", "pageIndex", "current"}) {
            int number = positive(request, name);
            if (number > 0) {
                return number;
            }
        }
        return 1;
    }

    static int size(List<?> rows, Request request) {
        for (String name : new String[]{"rows", "pageSize", "size", "limit"}) {
            int size = positive(request, name);
            if (size > 0) {
                return size;
            }
        }
        return Math.max(1, rows.size());
    }

    private static int positive(Request request, String name) {
        try {
            return Math.max(0, request.intParam(name, 0));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Page() {
    }
}
