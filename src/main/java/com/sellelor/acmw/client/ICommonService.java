package com.sellelor.acmw.client;

/**
 * Phone-number lookups. Both methods return String arrays; the method comments below give the
 * meaning of each slot.
 */
public interface ICommonService {
	/**
	 * @function 从号码自动源获取虚拟接入码AreaCode，并检索出ANI
	 * 
	 * @param bridgeName			会议桥名称
	 * @param dnis					用户自动号码检索的虚拟接入码
	 * @param ani					需要被检索的ANI号码
	 * @return AniPhoneNumber		返回的E164形式的号码
	 */
	public abstract String[] getStandardAccessNumberAni(String bridgeName, String dnis, String ani);

	/**
	 * @function 根据输入的E164格式的号码，判断是否是手机号码，如果是，区分地市。
	 * 
	 * @param cellPhoneNumber				输入E164格式的号码
	 * @return PhoneProvinceAreaCode		如果返回值为非空，表示是手机号码，返回第一个字符串为手机所在省份，
	 * 											第2个字符串为所在地市的区号
	 */
	public abstract String[] getCellPhoneArea(String cellPhoneNumber);
}
