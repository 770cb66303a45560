/*
 * Gathers package identity data and builds sorted query strings. getSign returns the raw bytes of
 * a package's first signing certificate, and getPublicKey parses such bytes as an X.509
 * certificate to pull out the key's modulus text. getSortQueryString turns protobuf field values
 * plus the shared Client.UDID and Client.OAID into key=value pairs sorted by key and joined with
 * &.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.google.protobuf.Descriptors;
import com.xiaomi.gamecenter.sdk.protocol.ProDefine;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 包名相关工具
 */
public class MiPackageUtils {

	/**
	 * 返回SDK当前的包名
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 返回SDK当前包名的签名
	 */
	public static byte[] getSign(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			// Only the first signature is used; any further signatures are ignored.
			return signatures[0].toByteArray();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 返回指定包名的签名
	 */
	public static byte[] getSign(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// Scans every installed package instead of looking one up by name; returns null when no
		// package name matches.
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (PackageInfo packageInfo : packageInfos) {
			if (packageName.equals(packageInfo.packageName)) {
				Signature[] signs = packageInfo.signatures;
				return signs[0].toByteArray();
			}
		}
		return null;
	}

	/**
	 * 提取包名签名中的公钥
	 */
	public static String getPublicKey(byte[] signature) {

		String publicKey = null;
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert =
					(X509Certificate) certificateFactory
							.generateCertificate(new ByteArrayInputStream(signature));
			publicKey = cert.getPublicKey().toString();
			// This parses the public key's toString text, e.g. "OpenSSLRSAPublicKey{modulus=b782...,
			// publicExponent=10001}". 8 is the length of "modulus=", and the value runs up to the comma.
			publicKey = publicKey.substring(publicKey.indexOf("modulus=") + 8,
					publicKey.indexOf(",", publicKey.indexOf("modulus=")));
		} catch (CertificateException e) {
			e.printStackTrace();
			// A certificate that fails to parse yields null, as the not-found cases of getSign do.
			return null;
		}
		return publicKey;
	}

	private MiPackageUtils() {
	}

	/*
	 * 提供排序后的query字符串
	 */
	public static String getSortQueryString(List<ParamEntry> queryList) {

		// Sorts the caller's list in place by key with String.compareTo, which is case-sensitive,
		// so uppercase keys sort before lowercase ones.
		Collections.sort(queryList, new Comparator<ParamEntry>() {
			public int compare(final ParamEntry entry1, final ParamEntry entry2) {
				return entry1.getKey().compareTo(entry2.getKey());
			}
		});

		StringBuffer query = new StringBuffer();
		for (ParamEntry queryEntry : queryList) {
			query.append(queryEntry.getKey()).append("=").append(queryEntry.getValue())
					.append("&");
		}
		String queryString = query.toString();
		// Strips the trailing separator: entries b=2 and a=1 give "a=1&b=2&" and then "a=1&b=2";
		// an empty list gives "".
		if (queryString.endsWith("&")) {
			queryString = queryString.substring(0, queryString.length() - 1);
		}
		return queryString;

	}

	/*
	 * 提供排序后的query字符串
	 */
	public static String getSortQueryString(Map<Descriptors.FieldDescriptor, Object> map) {
		if (map == null) {
			return null;
		}
		try {
			List<ParamEntry> queryList = new ArrayList<ParamEntry>();
			for (Map.Entry<Descriptors.FieldDescriptor, Object> entry : map.entrySet()) {
				Descriptors.FieldDescriptor field = entry.getKey();
				Object value = entry.getValue();
				// String.valueOf turns a null value into the text "null" instead of skipping the
				// entry.
				String valueString = String.valueOf(value);
				queryList.add(new ParamEntry(field.getName(), valueString));
			}
			// UDID and OAID are added only when non-empty and then sorted with the other keys, so
			// their position follows their key names.
			if(!TextUtils.isEmpty(Client.UDID)){
				queryList.add(new ParamEntry(ProDefine.T_UDID,Client.UDID));
			}
            if(!TextUtils.isEmpty(Client.OAID)){
                queryList.add(new ParamEntry(ProDefine.T_OAID,Client.OAID));
            }
			return getSortQueryString(queryList);
		} catch (Exception e) {
			// Any failure while building the list returns null, the same result as a null map.
			e.printStackTrace();
		}
		return null;
	}

}
