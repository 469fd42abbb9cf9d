/*
 * Provides a lazily created singleton of stateless display helpers: a greeting chosen from the
 * clock time, full image URLs built from relative paths, numeric text trimmed of trailing zeros or
 * padded to fixed decimals, and UTF-8 URL encoding and decoding. Only the number overloads of
 * initPointField call another method, the String version.
 */
package tech.galvirix.businesscomponent.service;

import android.text.TextUtils;

import com.android.baselib.log.ULog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tech.galvirix.botulib.api.MApiConfig;

public class BusinessComponentOperate {

	private static BusinessComponentOperate mInstance;

	private BusinessComponentOperate() {
	}

	public static BusinessComponentOperate getInstance() {
		if (mInstance == null) {
			synchronized (BusinessComponentOperate.class) {
				if (mInstance == null) {
					mInstance = new BusinessComponentOperate();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 根据当前系统时间获取对应的问候语
	 *
	 * @return
	 */
	public String getCurrentTimeGreetings() {
		String greetings = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
			// Formatting now as HH:mm and parsing it back drops the date, so now and the fixed
			// bounds share one base day and compare by minute; 14:30 lands in the 12:00–17:59
			// band.
			long currentTimeLong = format.parse(format.format(new Date())).getTime();
			long morning_start = format.parse("06:00").getTime();
			long morning_end = format.parse("11:59").getTime();

			if (currentTimeLong >= morning_start && currentTimeLong <= morning_end) {
				greetings = "上午好";
			} else {
				long noon_start = format.parse("12:00").getTime();
				long noon_end = format.parse("17:59").getTime();
				if (currentTimeLong >= noon_start && currentTimeLong <= noon_end) {
					greetings = "下午好";
				} else {
					// Also reached for 00:00–05:59, since neither band above covers early morning.
					greetings = "晚上好";
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			greetings = "你好";
		}
		return greetings;
	}

	/**
	 * 拼接头像和相册的完整地址
	 *
	 * @param url
	 * @return
	 */
	public String initImageUrl(String url) {
		String fullUrl;
		// Null, empty, or values starting with "http" pass through unchanged; a relative path such
		// as "head/a.png" becomes the base, a slash, then the path.
		if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
			String baseUrl;
			if (MApiConfig.INSTANCE.getNetType() == 0 || MApiConfig.INSTANCE.getNetType() == 3) {
				baseUrl = "https://app-store.example";
			} else {
				baseUrl = "https://app-staging.example";
			}
			// A JVM system property, when set, overrides the base chosen above.
			baseUrl = System.getProperty("biconlife.server", baseUrl);
			fullUrl = String.format(Locale.CHINA, "%s/%s", baseUrl, url);
		} else {
			fullUrl = url;
		}
		return fullUrl;
	}

	/**
	 * 去掉多余的零
	 *
	 * @param field
	 * @return
	 */
	public String initPointField(String field) {
		if (!TextUtils.isEmpty(field)) {
			// Only text with a decimal point and no "E" is trimmed, so "100" keeps its zeros;
			// zeros then a bare point are stripped, so "12.500" gives "12.5" and "3.000" gives
			// "3".
			if (field.contains(".") && !field.contains("E")) {
				while (field.contains(".") && (field.endsWith("0") || field.endsWith("."))) {
					field = field.substring(0, field.length() - 1);
				}
			}
		}
		// Null stays null; otherwise whitespace and grouping commas go, so "1,200.50" ends as
		// "1200.5".
		return field == null ? null : field.trim().replace(",", "");
	}

	/**
	 * 去掉多余的零
	 *
	 * @param field
	 * @return
	 */
	public String initPointField(double field) {
		return initPointField(String.valueOf(field));
	}

	/**
	 * 去掉多余的零
	 *
	 * @param field
	 * @return
	 */
	public String initPointField(float field) {
		return initPointField(String.valueOf(field));
	}

	/**
	 * double保留小数位处理
	 *
	 * @param field
	 * @param count
	 * @return
	 */
	public String initPointField(double field, int count) {
		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.CHINA);
		numberFormat.setMaximumFractionDigits(count);
		// Rounds to at most count decimals (half-even by default) and adds grouping commas,
		// removed at the end; 1234.567 with count 2 gives "1,234.57".
		String pointField = numberFormat.format(field).toLowerCase(Locale.CHINA);
		StringBuilder sb = new StringBuilder();
		try {
			// Pads to exactly count decimals: 2.5 with count 2 formats as "2.5" and gains one "0";
			// 3.0 formats as "3" and takes the else branch to "3.00".
			if (count > 0 && pointField.contains(".")) {
				String[] split = pointField.split("\\.");
				ULog.INSTANCE.e("------" + split.length);
				for (int i = 0; i < count - split[1].length(); i++) {
					sb.append("0");
				}
			} else if (count > 0) {
				sb.append(".");
				for (int i = 0; i < count; i++) {
					sb.append("0");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			sb.delete(0, sb.length());
		}
		pointField = pointField + sb.toString();
		pointField = pointField.replace(",", "");
		return pointField;
	}

	/**
	 * 处理中文字符的URL编码
	 *
	 * @param oldName
	 * @return
	 */
	public String initURLEncoder(String oldName) {
		// Starting from the input means a failed encode returns the original text.
		String newname = oldName;
		try {
			// 以UTF-8进行URL编码
			newname = URLEncoder.encode(oldName, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newname;
	}

	/**
	 * 处理中文字符的URL解码
	 *
	 * @param oldName
	 * @return
	 */
	public String initURLDecoder(String oldName) {
		// Decoding turns "+" into a space; a malformed percent sequence throws and the input is
		// returned as it was.
		String newName = oldName;
		try {
			newName = URLDecoder.decode(oldName, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newName;
	}
}
