/*
 * Wraps a reply in a generic envelope. Gson fills the token, code and message fields, puts the
 * payload in data as type T, and nests ActiveDvdResponse and PagingResponse objects. The accessors
 * only read or replace fields.
 */
package io.ixrefen.app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shared envelope: data holds the typed payload, while paging and ixrefen_token stay null unless
 * set.
 */
public class BaseResponse<T> {

	@Expose
	@SerializedName("access_token")
	private String access_token;

	@Expose
	@SerializedName("refresh_token")
	private String refresh_token;

	/**
	 * Primitive int, so a reply with no code key reads as 0, the same as an explicit 0.
	 */
	@Expose
	@SerializedName("code")
	private int code;

	@Expose
	@SerializedName("message")
	private String message;

	/**
	 * Gson can resolve T only when it is given the full parameterized type, such as a TypeToken
	 * for BaseResponse<ReportResponse>. With the raw class, the payload arrives as generic maps or
	 * lists.
	 */
	@Expose
	@SerializedName("data")
	private T data;

	@Expose
	@SerializedName("ixrefen_token")
	private ActiveDvdResponse ixrefen_token;

	@Expose
	@SerializedName("paging")
	private PagingResponse paging;

	public BaseResponse() {
	}

	public final String getAccess_token() {
		return this.access_token;
	}

	public final int getCode() {
		return this.code;
	}

	public final T getData() {
		return this.data;
	}

	public final ActiveDvdResponse getIxrefen_token() {
		return this.ixrefen_token;
	}

	public final String getMessage() {
		return this.message;
	}

	public final PagingResponse getPaging() {
		return this.paging;
	}

	public final String getRefresh_token() {
		return this.refresh_token;
	}

	public final void setAccess_token(String token) {
		this.access_token = token;
	}

	public final void setCode(int num) {
		this.code = num;
	}

	public final void setData(T t) {
		this.data = t;
	}

	public final void setIxrefen_token(ActiveDvdResponse activeDvdResponse) {
		this.ixrefen_token = activeDvdResponse;
	}

	public final void setMessage(String str) {
		this.message = str;
	}

	public final void setPaging(PagingResponse pagingResponse) {
		this.paging = pagingResponse;
	}

	public final void setRefresh_token(String token) {
		this.refresh_token = token;
	}

}
