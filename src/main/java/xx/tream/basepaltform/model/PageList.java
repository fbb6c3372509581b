/*
 * Holds one page of query rows plus the total row count across all pages.
 */
package xx.tream.basepaltform.model;

import java.util.List;
import java.util.Map;

/**
 * 分页对象
 */
public class PageList {

    // 当前页
    private Integer currentPage;
    // 总行数
    private long totalCount;
    // 每页行数
    private Integer pageSize;
    // 当前页数据
    private List<Map<String, Object>> list;

    public PageList(Integer currentPage, long totalCount, Integer pageSize) {
        this.currentPage = currentPage;
        // Counts all matching rows, for example 11 when only 10 are on the page.
        this.totalCount = totalCount;
        this.pageSize = pageSize;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Returns null until setList is called.
     */
    public List<Map<String, Object>> getList() {
        return list;
    }

    /**
     * Each map is one row keyed by column name.
     */
    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }
}
