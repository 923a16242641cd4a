/*
 * Declares the named assets of the ability screen: background, panel, icons, six origin points
 * forming the radar chart corners, six percent label positions, the percent text color and two
 * buttons. UiAbilityWorld looks these up by building keys from origin_ or percent_ plus each
 * ability name, so these ids must match its ability list.
 */
package com.obmebex.lms.assessment.ui.ability;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Type key returned by UiAbilityGame.getType.
	 */
	public static String TYPE = "ui.ability";

	public AssetInfo() {
		// The chart center is the midpoint of origin_commonsense and origin_logic; the outline
		// joins the origins in abilityNames order, not in listing order.
		data = new JadeAssetInfo[] {
				/** 背景 */
				new JadeAssetInfo("bg", "IMAGE", "bg.jpg", "0", "0"),

				/** 面板 */
				new JadeAssetInfo("panel", "IMAGE", "", "596c", "401c"),

				/** 图标 */
				new JadeAssetInfo("icons", "IMAGE", "", "600c", "400c"),

				/** 能力类别 原点 */
				new JadeAssetInfo("origin_commonsense", "POSITION", "", "445", "139"),
				new JadeAssetInfo("origin_chinese", "POSITION", "", "294", "401"),
				new JadeAssetInfo("origin_shape", "POSITION", "", "445", "663"),
				new JadeAssetInfo("origin_logic", "POSITION", "", "747", "663"),
				new JadeAssetInfo("origin_memory", "POSITION", "", "899", "401"),
				new JadeAssetInfo("origin_math", "POSITION", "", "747", "139"),
				
				/** 能力类别 百分比 */
				new JadeAssetInfo("percent_commonsense", "POSITION", "", "305c", "145c"),
				new JadeAssetInfo("percent_chinese", "POSITION", "", "151c", "424c"),
				new JadeAssetInfo("percent_shape", "POSITION", "", "308c", "705c"),
				new JadeAssetInfo("percent_logic", "POSITION", "", "895c", "705c"),
				new JadeAssetInfo("percent_memory", "POSITION", "", "1051c", "423c"),
				new JadeAssetInfo("percent_math", "POSITION", "", "893c", "146c"),
				
				/** 百分比文字颜色 */
				new JadeAssetInfo("color_percent", "VALUE", "fff200ff", "", ""),

				// 详情
				new JadeAssetInfo("detail", "BUTTON", "", "1072c", "743c"),

				//  主页按钮配置
				new JadeAssetInfo("home", "BUTTON", "", "93c", "74c"),
		};
	}
}
