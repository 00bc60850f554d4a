/*
 * Serializable model for one grid cell: a type from the GRID_TYPE constants, an int data value, an
 * icon id or image link, a title, and flags for enabled and needing auth. Only enable starts true;
 * every other field starts at zero, false or null.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

/**
 * 通用网格模型
 * 
 * 
 */
public class Grid implements Serializable {

	/**
	 * String keys, separate from and unrelated to the int gridType values below.
	 */
	public static final String GRID_TYPE_TAG = "grid_type_tag";
	public static final String GRID_TYPE = "grid_type";
	public static final String GRID_DATA_TAG = "grid_data_tag";

	/**
	 * The gridType values are not contiguous (0, 6, 9, 13), and setGridType accepts any int
	 * without checking it against them.
	 */
	public static final int GRID_TYPE_CHARGE_QUERY = 0;// 查询充值记录
	public static final int GRID_TYPE_CARD_PREPAID = 6;// 充值卡充值
	public static final int GRID_TYPE_CONTENT_INFO = 9;// 进入消耗记录
	public static final int GRID_TYPE_CHARGE_HELP = 13;// 计费帮助
	private static final long serialVersionUID = 3612087455274823610L;

	private int data;
	private boolean enable = true;
	private int gridType;
	private int iconId;
	private String imageUrl;
	private boolean needAuth;
	private String title;

	public int getData() {
		return data;
	}

	public int getGridType() {
		return gridType;
	}

	public int getIconId() {
		return iconId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean isNeedAuth() {
		return needAuth;
	}

	public void setData(final int data) {
		this.data = data;
	}

	public void setEnable(final boolean enable) {
		this.enable = enable;
	}

	public void setGridType(final int gridType) {
		this.gridType = gridType;
	}

	public void setIconId(final int iconId) {
		this.iconId = iconId;
	}

	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setNeedAuth(final boolean needAuth) {
		this.needAuth = needAuth;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "Grid [data=" + data + ", enable=" + enable + ", gridType="
				+ gridType + ", iconId=" + iconId + ", imageUrl=" + imageUrl
				+ ", needAuth=" + needAuth + ", title=" + title + "]";
	}
}
