package com.huawei.ies.south.cmdb;

import java.util.List;

/**
 * 分页列表包装类
 *
 * @param <T>
 *            CMDB返回结果中的对象
 */
public class PageResult<T> {
    /**
     * 记录总数
     */
    private int totalNum;
    
    /**
     * 分页大小
     */
    private int pageSize;
    
    /**
     * 总页数
     */
    private int totalPageNo;
    
    /**
     * 当前页
     */
    private int currentPage;
    
    /**
     * 分页数据
     */
    private List<T> objList;
    
    /**
     * 构造函数
     */
    public PageResult() {
    }
    
    /**
     * 构造函数
     * @param totalNum totalNum
     * @param objList objList
     */
    public PageResult(int totalNum, List<T> objList) {
        // Fields this constructor does not set stay at 0 or null.
        super();
        this.totalNum = totalNum;
        this.objList = objList;
    }
    
    /**
     * 构造函数
     * @param totalNum totalNum
     * @param pageSize pageSize
     * @param totalPageNo totalPageNo
     * @param currentPage currentPage
     * @param objList objList
     */
    public PageResult(int totalNum, int pageSize, int totalPageNo, int currentPage, List<T> objList) {
        super();
        this.totalNum = totalNum;
        this.pageSize = pageSize;
        this.totalPageNo = totalPageNo;
        this.currentPage = currentPage;
        this.objList = objList;
    }
    
    /**
     * 构造函数
     * @param pageSize pageSize
     * @param currentPage currentPage
     */
    public PageResult(int pageSize, int currentPage) {
        // Sets only the request side. fetchResult later adds the totals and the list without
        // touching pageSize or currentPage.
        super();
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }
    
    /**
     * 获取结果数据
     * @param totalNumArg totalNumArg
     * @param totalPageNoArg totalPageNoArg
     * @param objListArg objListArg
     */
    public void fetchResult(int totalNumArg, int totalPageNoArg, List<T> objListArg) {
        // totalPageNo is stored as given; it is never derived from totalNum and pageSize.
        this.totalNum = totalNumArg;
        this.totalPageNo = totalPageNoArg;
        this.objList = objListArg;
    }
    
    /** 
     * 获取分页查询记录总数。
     * @return totalNum
     */
    public int getTotalNum() {
        return totalNum;
    }
    
    /** 
     * 设置分页查询记录总数
     * @param totalNum totalNum
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
    
    /** 
     * 获取分页 大小。
     * @return pageSize
     */
    public int getPageSize() {
        return pageSize;
    }
    
    /** 
     * 设置分页大小。
     * @param pageSize pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    /** 
     * 当前查询总页数
     * @return int
     */
    public int getTotalPageNo() {
        return totalPageNo;
    }
    
    /** 
     * 设置总页数
     * @param totalPageNo totalPageNo
     */
    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }
    
    /** 
     * 获取当前页。
     * 
     * @return int
     */
    public int getCurrentPage() {
        return currentPage;
    }
    
    /** 
     * 设置当前页 
     * 
     * @param currentPage currentPage
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    
    /** 
     * 获取CMDB 的返回结果。
     * @return List
     */
    public List<T> getObjList() {
        return objList;
    }
    
    /** 
     * 设置CMDB 的返回结果。<br> 
     * @param objList objList
     */
    public void setObjList(List<T> objList) {
        this.objList = objList;
    }
    
    /**
     * pageResult toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // Prints the list size, not its elements, and 0 for a null list. Example: "{ totalNum=5,
        // pageSize=2, totalPageNo=3, currentPage=1, resultSize=2 }".
        StringBuilder sb = new StringBuilder("{ totalNum=").append(totalNum).append(", pageSize=").append(pageSize)
            .append(", totalPageNo=").append(totalPageNo).append(", currentPage=").append(currentPage)
            .append(", resultSize=").append(objList == null ? 0 : objList.size()).append(" }");
        return sb.toString();
    }
}
