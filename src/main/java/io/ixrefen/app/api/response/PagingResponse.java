/*
 * Holds the paging block nested in BaseResponse. Each count is a boxed Integer that Gson leaves
 * null when its key is missing.
 */
package io.ixrefen.app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PagingResponse {

    @Expose
    @SerializedName("page")
    private Integer page;

    @Expose
    @SerializedName("page_size")
    private Integer page_size;

    @Expose
    @SerializedName("total")
    private Integer total;

    /**
     * This key is camel case (totalPage), while page_size uses an underscore. Each name must match
     * the reply exactly, or the field stays null.
     */
    @Expose
    @SerializedName("totalPage")
    private Integer totalPage;

    public PagingResponse() {
    }

    public final Integer getPage() {
        return this.page;
    }

    public final Integer getPage_size() {
        return this.page_size;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final Integer getTotalPage() {
        return this.totalPage;
    }

    public final void setPage(Integer num) {
        this.page = num;
    }

    public final void setPage_size(Integer num) {
        this.page_size = num;
    }

    public final void setTotal(Integer num) {
        this.total = num;
    }

    public final void setTotalPage(Integer num) {
        this.totalPage = num;
    }

}
