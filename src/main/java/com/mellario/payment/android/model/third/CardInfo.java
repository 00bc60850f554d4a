/*
 * Describes one payment card type: its index, title, description, help text, image link,
 * selectable amounts with a default, recharge constraints and a map of tip strings. Callers fill
 * it through setters. getTip reads tipMap with a fallback, and is3rdPluginPay classifies the card
 * by cardIndex alone.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡信息
 *
 */
public class CardInfo implements Serializable {
	/**
	 * Values compared with cardIndex. In this class only the union pay (50) and ali pay (51)
	 * indexes are read, by is3rdPluginPay.
	 */
	public static final int CARD_TYPE_INDEX_OPERATOR_CARD = 998;
	public static final int CARD_TYPE_INDEX_GAME_CARD = 997;
	public static final int CARD_TYPE_INDEX_UNION_PAY = 50;
	public static final int CARD_TYPE_INDEX_ALI_PAY = 51;
	public static final int CARD_TYPE_INDEX_QUICK_BANK_PAY = 58;
	public static final int CARD_TYPE_INDEX_DNA_BANK_PAY = 200;

	/**
	 * Keys expected in tipMap, meant as the tipKey argument of getTip.
	 */
	public static final String CARD_NUM_TIP = "cardNumTip";

	public static final String CARD_PWD_TIP = "cardPwdTip";
	/**
	 * 卡名称 MAP值
	 */
	public static final String CARD_NAME_MAP_PAO = "mao-pao";
	public static final String CARD_NAME_ZHI_FU_BAO = "zhi-fu-bao";
	public static final String CARD_NAME_UNION_PAY = "yin-lian";

	/**
	 * Fixed serial id; changing it makes previously serialized CardInfo objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2223977625043704188L;
	/** 可充值额度列表 */
	private List<CardConstraint> constraints = new ArrayList<CardConstraint>();
	/** 可选面值列表 */
	private List<Integer> amountItems = new ArrayList<Integer>();

	/** 默认显示面值 */
	private int defaultAmount = 0;
	/** 卡类型索引号 */
	private int cardIndex;
	/** 充值卡描述 */
	private String desc;
	/** 充值卡帮助信息 */
	private String helpInfo;
	/** 卡项目名 */
	private String title;
	/** 充值是否需要面值,true 需要 */
	private boolean needAmount = true;

	private String smallImageUrl;

	/**
	 * Starts false, while needAmount starts true and defaultAmount 0; each keeps that value until
	 * its setter runs.
	 */
	private boolean useDefaultAmount = false;
	private Map<String, String> tipMap = new HashMap<String, String>();

	public List<Integer> getAmountItems() {
		return amountItems;
	}

	public int getCardIndex() {
		return cardIndex;
	}

	public List<CardConstraint> getConstraints() {
		return constraints;
	}

	public int getDefaultAmount() {
		return defaultAmount;
	}

	public String getDesc() {
		return desc;
	}

	public String getHelpInfo() {
		return helpInfo;
	}

	public boolean getNeedAmount() {
		return needAmount;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	/**
	 * Tests containsKey rather than null, so a key present but mapped to null returns null, not
	 * defaultTip. Example: with tipMap {cardNumTip=null}, getTip(CARD_NUM_TIP, "x") gives null,
	 * while an absent key gives "x".
	 */
	public String getTip(final String tipKey, final String defaultTip) {
		if (tipMap.containsKey(tipKey)) {
			return tipMap.get(tipKey);
		} else {
			return defaultTip;
		}
	}

	/**
	 * Returns the live map, so entries put through it change what getTip returns.
	 */
	public Map<String, String> getTipMap() {
		return tipMap;
	}

	/** 充值卡名称 */
	public String getTitle() {
		return title;
	}

	public boolean getUseDefaultAmount() {
		return useDefaultAmount;
	}

	/**
	 * True only for cardIndex 51 or 50; every other index, including 58, 200, 997 and 998, gives
	 * false.
	 */
	public boolean is3rdPluginPay() {
		return cardIndex == CardInfo.CARD_TYPE_INDEX_ALI_PAY
				|| cardIndex == CardInfo.CARD_TYPE_INDEX_UNION_PAY;
	}

	public void setAmountItems(final List<Integer> amountItems) {
		this.amountItems = amountItems;
	}

	public void setCardIndex(final int cardIndex) {
		this.cardIndex = cardIndex;
	}

	public void setConstraints(final List<CardConstraint> constraints) {
		this.constraints = constraints;
	}

	public void setDefaultAmount(final int defaultAmount) {
		this.defaultAmount = defaultAmount;
	}

	public void setDesc(final String desc) {
		this.desc = desc;
	}

	public void setHelpInfo(final String helpInfo) {
		this.helpInfo = helpInfo;
	}

	public void setNeedAmount(final boolean needAmount) {
		this.needAmount = needAmount;
	}

	public void setSmallImageUrl(final String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public void setTipMap(final Map<String, String> tipMap) {
		this.tipMap = tipMap;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setUseDefaultAmount(final boolean useDefaultAmount) {
		this.useDefaultAmount = useDefaultAmount;
	}

	@Override
	public String toString() {
		return "CardInfo [amountItems=" + amountItems + ", cardIndex="
				+ cardIndex + ", constraints=" + constraints + ", defaultAmount="
				+ defaultAmount + ", desc=" + desc + ", helpInfo=" + helpInfo + ", needAmount=" + needAmount 
				+ ", smallImageUrl=" + smallImageUrl + ", tipMap=" + tipMap + ", title=" + title
				+ ", useDefaultAmount=" + useDefaultAmount + "]";
	}
}
